package com.ixlelix.android.network.responses

import fl.c_2

enum class BluetoothAccessTypeResponse(val type: String) {
    /**
     * UNKNOWN carries no annotation, so its name is not mapped from a wire value.
     */
    UNKNOWN("unknown"),

    @c_2("ble_one_tap")
    ONE_TAP("ble_one_tap"),

    @c_2("ble_zero_touch")
    ZERO_TOUCH("ble_zero_touch")
}
