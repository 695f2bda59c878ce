/*
 * Maps Bluetooth integration strings to constants; UNKNOWN lacks @SerializedName, so Gson reads
 * and writes it as UNKNOWN, not its type string.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class BluetoothIntegrationTypeResponse(val type: String) {
    UNKNOWN("unknown"),

    @SerializedName("flash")
    FLASH_ACCESS("flash"),

    @SerializedName("blue_access")
    BLUE_ACCESS("blue_access")
}
