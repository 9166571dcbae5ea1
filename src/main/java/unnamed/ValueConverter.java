/*
 * Static helper for wrapping suppliers; the private constructor keeps it from being instantiated.
 */
package unnamed;

import java.util.function.Supplier;

public final class ValueConverter {
    private ValueConverter() {
    }

    /** Wraps a supplier so it is asked once and its first value is returned from then on. */
    public static <T> Supplier<T> wrap(Supplier<T> supplier) {
        return new Supplier<T>() {
            private volatile T value;

            @Override
            public synchronized T get() {
                if (this.value == null) {
                    this.value = supplier.get();
                }
                return this.value;
            }
        };
    }
}
