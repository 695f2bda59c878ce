package com.ixlelix.android.network.responses

import fl.c_2

/**
 * type repeats each annotation string; keep both spellings in step.
 */
enum class SavedPlaceTypeResponse(val type: String) {
    @c_2("custom")
    CUSTOM("custom"),
    @c_2("work")
    WORK("work"),
}
