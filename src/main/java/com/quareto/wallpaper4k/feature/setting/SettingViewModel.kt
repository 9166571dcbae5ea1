/*
 * Reads the column count through runBlocking, blocking the calling thread until the repository's
 * flow emits its first value.
 */
package com.quareto.wallpaper4k.feature.setting

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.FavoriteDataSource

class SettingViewModel(val settingsRepository: FavoriteDataSource) : BaseViewModel() {
    fun readCurrentValue(): Int = runBlocking {
        settingsRepository.observeColumnCount().first()
    }
}
