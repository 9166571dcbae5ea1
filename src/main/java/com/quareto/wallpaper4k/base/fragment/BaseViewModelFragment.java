/*
 * onCreate decides whether the page shows as a dialog before any view exists. The binding stored
 * in onCreateView is what getViewBinding later returns, so it is null until then. The view model
 * is made on the first getViewModel call and cached in the field, with the fragment's default
 * factory passed as the fallback. Loading state reaches the screen only through a host
 * BaseViewModelActivity.
 */
package com.quareto.wallpaper4k.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import unnamed.BaseApplication;
import unnamed.BaseViewModelActivity;

/**
 * Base of every page: inflates the binding, creates the view model through the app's factory, then
 * runs initialize() and onSubscribeObserver() once the view exists.
 */
public abstract class BaseViewModelFragment<VM extends BaseViewModel> extends DialogFragment {
    private final KClass<VM> kClass;
    private VM viewModel;
    private ViewBinding viewBinding;

    public BaseViewModelFragment(KClass<VM> kClass) {
        this.kClass = kClass;
    }

    public abstract ViewBinding inflateViewBinding(LayoutInflater inflater, ViewGroup container);

    public void initialize() {
    }

    public void onSubscribeObserver() {
        // Tied to the view's lifecycle owner, so observation stops when the view is destroyed and
        // starts again for each new view; getViewLifecycleOwner throws if no view exists yet.
        BaseViewModelActivity.Companion.observeBaseViewModel(getViewLifecycleOwner(), requireContext(), getViewModel(), show -> {
            showLoading(show);
            return kotlin.Unit.INSTANCE;
        });
    }

    public VM getViewModel() {
        // requireActivity throws when the fragment is not attached, so the first call must come
        // while it is attached.
        if (viewModel == null) {
            BaseApplication application = (BaseApplication) requireActivity().getApplication();
            viewModel = new ViewModelProvider(this, application.viewModelFactory(getDefaultViewModelProviderFactory()))
                    .get(JvmClassMappingKt.getJavaClass(kClass));
        }
        return viewModel;
    }

    public ViewBinding getViewBinding() {
        return viewBinding;
    }

    public void showLoading(boolean show) {
        // When the host is another kind of activity, or getActivity is null after detaching,
        // nothing is shown.
        if (getActivity() instanceof BaseViewModelActivity) ((BaseViewModelActivity<?, ?>) getActivity()).showLoading(show);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pages added by ViewPager2 have no container either; only the BindingFragment form is a dialog.
        setShowsDialog(this instanceof BindingFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = inflateViewBinding(inflater, container);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
        onSubscribeObserver();
    }
}
