/*
 * Each view model is created by building a fresh provider map for the request and calling the
 * provider keyed by the class's name.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/** Builds the provider map the app's view models are created from. */
fun interface ComponentBuilder {
    fun build(): KeyedViewModelFactory.ProviderMap
}

/** Creates the keyed view models from the providers of a freshly built component. */
class DelegateFactory(private val componentBuilder: ComponentBuilder) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        componentBuilder.build().providers.getValue(modelClass.name).get() as T
}
