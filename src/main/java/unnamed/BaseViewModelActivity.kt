/*
 * onCreate sets the order: the binding is inflated and set as content, then initialize and
 * onSubscribeObserver run, so subclasses can use viewBinding and viewModel from initialize on.
 * ViewModelProvider(this) reads the overridden defaultViewModelProviderFactory, so view models
 * come from the application's keyed factory. The companion's observer is shared with fragments,
 * which pass their own owner and loading callback.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.quareto.wallpaper4k.base.network.AppErrors
import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel
import kotlin.reflect.KClass
import kotlinx.coroutines.launch

/**
 * Base of every activity: inflates the binding, creates the view model through the app's factory,
 * then runs initialize() and onSubscribeObserver().
 */
abstract class BaseViewModelActivity<VB : ViewBinding, VM : BaseViewModel>(private val kClass: KClass<VM>) :
    AppCompatActivity() {
    /**
     * Reading it before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB
    val viewModel: VM by lazy { ViewModelProvider(this)[kClass.java] }
    /**
     * Created and added over the content only on the first showLoading call; -2 is WRAP_CONTENT
     * for both sides, centred.
     */
    private val loadingView by lazy {
        ProgressBar(this).also { addContentView(it, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER)) }
    }

    abstract fun inflateViewBinding(inflater: LayoutInflater): VB

    open fun initialize() {}

    open fun onSubscribeObserver() {
        observeBaseViewModel(this, this, viewModel, ::showLoading)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (application as BaseApplication).viewModelFactory(super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = inflateViewBinding(layoutInflater)
        setContentView(viewBinding.root)
        initialize()
        onSubscribeObserver()
    }

    open fun showLoading(show: Boolean) {
        loadingView.isVisible = show
    }

    companion object {
        /** Shows the model's loading state, and its errors with the message the server's error body gives. */
        fun observeBaseViewModel(owner: LifecycleOwner, context: Context, model: BaseViewModel, showLoading: (Boolean) -> Unit) {
            // Each collector runs in its own coroutine in the owner's lifecycleScope and is
            // cancelled when the owner is destroyed; collection is not paused while the owner is
            // stopped.
            owner.lifecycleScope.launch { model.isLoading.collect { showLoading(it) } }
            owner.lifecycleScope.launch {
                model.error.collect {
                    // When AppErrors yields nothing, the throwable's own message is shown, and
                    // that may be null as well.
                    Toast.makeText(context, AppErrors.fromThrowable(it)?.message ?: it.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
