package unnamed;

public final class SingletonProvider implements ValueSupplier {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
    public final ValueSupplier provider;

    public SingletonProvider() {
        DefaultSuppliedValue value = new DefaultSuppliedValue();
        InstanceSupplier supplier = new InstanceSupplier(value);
        // Wrapped once here; every get goes through this wrapped provider.
        this.provider = ValueConverter.wrap(supplier);
    }

    public static void warmUp() {
        // Calls load on the value obtained from the shared instance.
        INSTANCE.get().load();
    }

    @Override // unnamed.ValueSupplier
    public final SuppliedValue get() {
        return (SuppliedValue) this.provider.get();
    }
}
