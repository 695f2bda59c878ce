/*
 * Reservation kinds, each paired with the lowercase string that identifies it.
 */
package com.ixlelix.android.model

enum class ReservationType(val type: String) {
    AIRPORT("airport"),
    EVENT("event")
}
