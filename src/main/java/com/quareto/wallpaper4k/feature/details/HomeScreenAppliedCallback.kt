/*
 * Callback object handed to Snackbars.show after the home-screen wallpaper is set; invoking it
 * does nothing.
 */
package com.quareto.wallpaper4k.feature.details

/**
 * 成功后的回调
 */
object HomeScreenAppliedCallback : () -> Unit {
    override fun invoke() {
    }
}
