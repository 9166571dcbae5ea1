/*
 * Narrows the page base to one binding type: subclasses inflate a VB, and getViewBinding casts the
 * stored binding back to VB, which holds because the base stores only what inflateViewBinding
 * returned.
 */
package com.quareto.wallpaper4k.base.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel;

import kotlin.reflect.KClass;

/** The base page with its binding typed. */
public abstract class BaseViewModelBindingFragment<VM extends BaseViewModel, VB extends ViewBinding> extends BaseViewModelFragment<VM> {
    public BaseViewModelBindingFragment(KClass<VM> kClass) {
        super(kClass);
    }

    @Override
    public abstract VB inflateViewBinding(LayoutInflater inflater, ViewGroup container);

    @SuppressWarnings("unchecked")
    @Override
    public VB getViewBinding() {
        // Null until onCreateView has run.
        return (VB) super.getViewBinding();
    }
}
