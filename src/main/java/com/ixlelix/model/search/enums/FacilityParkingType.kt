/*
 * Names three facility parking types; unlike most sibling enums here, none carries
 * @SerializedName.
 */
package com.ixlelix.model.search.enums

enum class FacilityParkingType(val value: String) {
    AIRPORT("airport"),
    MONTHLY("monthly"),
    TRANSIENT("transient")
}
