/*
 * Callback object handed to Snackbars.show when setting the home-screen wallpaper fails; invoking
 * it does nothing.
 */
package com.quareto.wallpaper4k.feature.details

/**
 * 失败后的回调
 */
object HomeScreenFailedCallback : () -> Unit {
    override fun invoke() {
    }
}
