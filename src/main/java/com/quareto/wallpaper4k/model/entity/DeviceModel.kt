/*
 * Holds a device model's id and name; isSelected is declared in the body, so equals and copy
 * ignore it.
 */
package com.quareto.wallpaper4k.model.entity

data class DeviceModel(
    val id: Int,
    val name: String
) {
    var isSelected: Boolean = false
}
