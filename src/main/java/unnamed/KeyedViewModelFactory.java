package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * Routes view model creation by fully qualified class name: names in keys go to the delegate, all
 * others go to the fallback factory.
 */
public final class KeyedViewModelFactory implements androidx.lifecycle.s.b {
    public final androidx.lifecycle.s.b fallbackFactory;
    public final Set<String> keys;
    public final DelegateFactory delegate;

    public KeyedViewModelFactory(Set keys, androidx.lifecycle.s.b fallbackFactory, ComponentBuilder componentBuilder) {
        this.keys = keys;
        this.fallbackFactory = fallbackFactory;
        this.delegate = new DelegateFactory(componentBuilder);
    }

    public interface ProviderMap {
        Map<String, ModelProvider<BaseViewModel>> getProviders();
    }

    @Override // androidx.lifecycle.s.b
    public final <T extends BaseViewModel> T a(Class<T> cls) {
        if (this.keys.contains(cls.getName())) {
            this.delegate.a(cls);
            throw null;
        }
        return this.fallbackFactory.a(cls);
    }

    @Override // androidx.lifecycle.s.b
    public final <T extends BaseViewModel> T b(Class<T> cls, CreationData extras) {
        // Same routing by class name, with the creation extras passed on unchanged.
        return this.keys.contains(cls.getName()) ? this.delegate.b(cls, extras) : this.fallbackFactory.b(cls, extras);
    }
}
