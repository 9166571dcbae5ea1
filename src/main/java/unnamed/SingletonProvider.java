/*
 * Supplier of a SuppliedValue through the shared INSTANCE. It wraps an InstanceSupplier holding a
 * DefaultSuppliedValue with ValueConverter.wrap, and get casts whatever that wrapped supplier
 * returns.
 */
package unnamed;

import java.util.function.Supplier;

public final class SingletonProvider implements Supplier<SuppliedValue> {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
    public final Supplier<?> provider;

    public SingletonProvider() {
        DefaultSuppliedValue value = new DefaultSuppliedValue();
        InstanceSupplier supplier = new InstanceSupplier(value);
        this.provider = ValueConverter.wrap(supplier);
    }

    public static void warmUp() {
        // Calls load on the supplied value right away instead of waiting for a later get.
        INSTANCE.get().load();
    }

    @Override
    public final SuppliedValue get() {
        // Throws ClassCastException if the wrapped supplier yields anything other than a
        // SuppliedValue.
        return (SuppliedValue) this.provider.get();
    }
}
