/*
 * Lists the three reservation types, each paired with its lowercase string code.
 */
package com.ixlelix.model.dto

enum class ReservationTypeDTO(val type: String) {
    AIRPORT("airport"),
    MONTHLY("monthly"),
    TRANSIENT("transient");
}
