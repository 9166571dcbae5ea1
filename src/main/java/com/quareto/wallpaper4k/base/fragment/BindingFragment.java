/*
 * Puts the binding type first, and is the only page form that the base's onCreate marks to be
 * shown as a dialog.
 */
package com.quareto.wallpaper4k.base.fragment;

import androidx.viewbinding.ViewBinding;

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel;

import kotlin.reflect.KClass;

/** The base page with its binding typed, shown as a dialog with show(). */
public abstract class BindingFragment<VB extends ViewBinding, VM extends BaseViewModel> extends BaseViewModelBindingFragment<VM, VB> {
    public BindingFragment(KClass<VM> kClass) {
        super(kClass);
    }
}
