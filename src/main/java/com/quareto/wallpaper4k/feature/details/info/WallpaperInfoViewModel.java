/*
 * View model adding no fields or methods to BaseViewModel.
 */
package com.quareto.wallpaper4k.feature.details.info;

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel;

public final class WallpaperInfoViewModel extends BaseViewModel {

}
