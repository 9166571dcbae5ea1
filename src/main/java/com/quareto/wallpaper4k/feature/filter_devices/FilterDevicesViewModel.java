/*
 * View model keeping the FavoriteDataSource given to its constructor in a public field; it adds no
 * behaviour.
 */
package com.quareto.wallpaper4k.feature.filter_devices;

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel;

import unnamed.FavoriteDataSource;

public final class FilterDevicesViewModel extends BaseViewModel {
    public final FavoriteDataSource repository;

    public FilterDevicesViewModel(FavoriteDataSource repository) {
        this.repository = repository;
    }

}
