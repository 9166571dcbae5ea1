/*
 * Callback object handed to Snackbars.show after both screens receive the wallpaper; invoking it
 * does nothing.
 */
package com.quareto.wallpaper4k.feature.details

/**
 * 成功后的回调
 */
object AppliedCallback : () -> Unit {
    override fun invoke() {
    }
}
