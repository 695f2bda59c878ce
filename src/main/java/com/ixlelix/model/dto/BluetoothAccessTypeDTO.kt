/*
 * Maps each Bluetooth access mode, plus an UNKNOWN entry, to its type string.
 */
package com.ixlelix.model.dto

enum class BluetoothAccessTypeDTO(val type: String) {
    UNKNOWN("unknown"),
    ONE_TAP("ble_one_tap"),
    ZERO_TOUCH("ble_zero_touch");
}
