/*
 * Final view model subclass that adds no fields or methods to BaseViewModel.
 */
package com.quareto.wallpaper4k.base.viewmodel;

public final class EmptyViewModel extends BaseViewModel {
}
