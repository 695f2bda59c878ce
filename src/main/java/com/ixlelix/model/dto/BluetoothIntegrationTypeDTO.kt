/*
 * Each constant carries the lowercase string used as its type value.
 */
package com.ixlelix.model.dto

enum class BluetoothIntegrationTypeDTO(val type: String) {
    UNKNOWN("unknown"),
    FLASH_ACCESS("flash"),
    BLUE_ACCESS("blue_access"),
}
