/*
 * Returns on every get the exact reference passed to the constructor, null included.
 */
package unnamed;

import java.util.function.Supplier;

/** Supplies one fixed instance. */
public final class InstanceSupplier<T> implements Supplier<T> {
    private final T instance;

    public InstanceSupplier(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return this.instance;
    }
}
