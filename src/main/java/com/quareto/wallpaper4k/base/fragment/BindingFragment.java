package com.quareto.wallpaper4k.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel;

import kotlin.reflect.KClass;

/** The base page's form for a dialog: same binding and view model, shown with show(). */
public abstract class BindingFragment<VB extends ViewBinding, VM extends BaseViewModel> extends DialogFragment {
    private final KClass<VM> kClass;
    private VM viewModel;
    private VB viewBinding;

    public BindingFragment(KClass<VM> kClass) {
        this.kClass = kClass;
    }

    public abstract VB inflateViewBinding(LayoutInflater inflater, ViewGroup container);

    public void initialize() {
    }

    public VM getViewModel() {
        if (viewModel == null) viewModel = BaseViewModelFragment.createViewModel(this, kClass);
        return viewModel;
    }

    public VB getViewBinding() {
        return viewBinding;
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
    }
}
