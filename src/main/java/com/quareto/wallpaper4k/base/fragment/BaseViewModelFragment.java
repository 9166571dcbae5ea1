package com.quareto.wallpaper4k.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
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
public abstract class BaseViewModelFragment<VM extends BaseViewModel> extends Fragment {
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
        BaseViewModelActivity.Companion.observeBaseViewModel(getViewLifecycleOwner(), getViewModel(), show -> {
            showLoading(show);
            return kotlin.Unit.INSTANCE;
        });
    }

    public VM getViewModel() {
        if (viewModel == null) viewModel = createViewModel(this, kClass);
        return viewModel;
    }

    public ViewBinding getViewBinding() {
        return viewBinding;
    }

    public void showLoading(boolean show) {
        if (getActivity() instanceof BaseViewModelActivity) ((BaseViewModelActivity<?, ?>) getActivity()).showLoading(show);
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

    static <VM extends BaseViewModel> VM createViewModel(Fragment fragment, KClass<VM> kClass) {
        BaseApplication application = (BaseApplication) fragment.requireActivity().getApplication();
        return new ViewModelProvider(fragment, application.viewModelFactory(fragment.getDefaultViewModelProviderFactory()))
                .get(JvmClassMappingKt.getJavaClass(kClass));
    }
}
