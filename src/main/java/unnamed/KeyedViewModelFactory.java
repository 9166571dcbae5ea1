/*
 * ViewModel factory that routes by class. A class whose fully qualified name is in keys goes to a
 * DelegateFactory built from the component builder. Every other class goes to the fallback
 * factory.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class KeyedViewModelFactory implements ViewModelProvider.Factory {
    public final ViewModelProvider.Factory fallbackFactory;
    public final Set<String> keys;
    public final DelegateFactory delegate;

    public KeyedViewModelFactory(Set keys, ViewModelProvider.Factory fallbackFactory, ComponentBuilder componentBuilder) {
        this.keys = keys;
        this.fallbackFactory = fallbackFactory;
        this.delegate = new DelegateFactory(componentBuilder);
    }

    /**
     * Lookup table that maps a string key to a provider of a ViewModel.
     */
    public interface ProviderMap {
        Map<String, Provider<? extends ViewModel>> getProviders();
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        // Matching uses getName, so nested classes need their binary name with a dollar sign in
        // the set.
        if (this.keys.contains(cls.getName())) {
            this.delegate.create(cls);
            throw null;
        }
        return this.fallbackFactory.create(cls);
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls, CreationExtras extras) {
        // Same routing as above, with the creation extras passed on to whichever factory is
        // chosen.
        return this.keys.contains(cls.getName()) ? this.delegate.create(cls, extras) : this.fallbackFactory.create(cls, extras);
    }
}
