/*
 * Callback object handed to Snackbars.show when setting the lock-screen wallpaper fails; invoking
 * it does nothing.
 */
package com.quareto.wallpaper4k.feature.details

/**
 * 失败后的回调
 */
object LockScreenFailedCallback : () -> Unit {
    override fun invoke() {
    }
}
