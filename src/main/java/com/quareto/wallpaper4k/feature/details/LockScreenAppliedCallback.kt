/*
 * Callback object handed to Snackbars.show after the lock-screen wallpaper is set; invoking it
 * does nothing.
 */
package com.quareto.wallpaper4k.feature.details

/**
 * 成功后的回调
 */
object LockScreenAppliedCallback : () -> Unit {
    override fun invoke() {
    }
}
