/*
 * Maps Bluetooth access strings to constants; UNKNOWN has no @SerializedName, so Gson matches it
 * by the name UNKNOWN rather than "unknown".
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class BluetoothAccessTypeResponse(val type: String) {
    UNKNOWN("unknown"),

    @SerializedName("ble_one_tap")
    ONE_TAP("ble_one_tap"),

    @SerializedName("ble_zero_touch")
    ZERO_TOUCH("ble_zero_touch")
}
