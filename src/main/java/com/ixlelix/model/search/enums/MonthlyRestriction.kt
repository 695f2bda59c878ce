/*
 * Names the day-of-month restrictions for monthly parking: first only, first or fifteenth, or
 * none.
 */
package com.ixlelix.model.search.enums

import com.google.gson.annotations.SerializedName

enum class MonthlyRestriction(val value: String) {
    @SerializedName(value = "1st_only")
    FIRST_ONLY("1st_only"),

    @SerializedName(value = "1st_or_15th")
    FIRST_OR_FIFTEENTH("1st_or_15th"),

    @SerializedName(value = "none")
    NONE("none")
}
