/*
 * Lists the kinds of facility, such as garage, lot or valet stand, each matched in JSON by its
 * @SerializedName text.
 */
package com.ixlelix.model.search.enums

import com.google.gson.annotations.SerializedName

enum class FacilityType(
    val value: String
) {
    @SerializedName(value = "garage")
    GARAGE("garage"),

    @SerializedName(value = "lot")
    LOT("lot"),

    @SerializedName(value = "personal")
    PERSONAL("personal"),

    @SerializedName(value = "under_el")
    UNDER_EL("under_el"),

    /**
     * The constant is VALET, but both its JSON text and value are valet_stand.
     */
    @SerializedName(value = "valet_stand")
    VALET("valet_stand"),

    @SerializedName(value = "unknown")
    UNKNOWN("unknown")
}
