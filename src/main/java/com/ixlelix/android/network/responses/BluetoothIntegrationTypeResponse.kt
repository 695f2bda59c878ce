package com.ixlelix.android.network.responses

import fl.c_2

enum class BluetoothIntegrationTypeResponse(val type: String) {
    /**
     * UNKNOWN has no annotation and no mapped wire name.
     */
    UNKNOWN("unknown"),

    @c_2("flash")
    FLASH_ACCESS("flash"),

    @c_2("blue_access")
    BLUE_ACCESS("blue_access")
}
