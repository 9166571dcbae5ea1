package com.quareto.wallpaper4k.feature.setting

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel
import unnamed.CoroutineBuilders
import unnamed.FavoriteDataSource
import unnamed.FlowOperators

class SettingViewModel(private val settingsRepository: FavoriteDataSource) : BaseViewModel() {
    /**
     * Blocks the calling thread until the observed flow emits its first value.
     */
    fun readCurrentValue(): Int = CoroutineBuilders.runBlocking {
        FlowOperators.firstValue(settingsRepository.observeCurrentValue())
    }
}
