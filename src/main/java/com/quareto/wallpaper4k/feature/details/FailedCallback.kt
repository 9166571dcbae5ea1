/*
 * Callback object handed to Snackbars.show when setting both screens throws IOException; invoking
 * it does nothing.
 */
package com.quareto.wallpaper4k.feature.details

/**
 * 失败后的回调
 */
object FailedCallback : () -> Unit {
    override fun invoke() {
    }
}
