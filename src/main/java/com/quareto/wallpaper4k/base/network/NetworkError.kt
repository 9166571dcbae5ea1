/*
 * Carries an error's code, message and status, each possibly null.
 */
package com.quareto.wallpaper4k.base.network

data class NetworkError(val errorCode: String?, val message: String?, val status: String?)
