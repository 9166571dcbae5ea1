/*
 * Groups device models under a type; isOpened is declared in the body, so equals and copy ignore
 * it.
 */
package com.quareto.wallpaper4k.model.entity

data class DeviceType(
    val id: Int,
    val name: String,
    val models: MutableList<DeviceModel>
) {
    var isOpened: Boolean = false
}
