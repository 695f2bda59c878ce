/*
 * Lists every filter option; the regular and admin sets each use a different subset.
 */
package com.ixlelix.model

enum class ReservationFilter {
    ALL,
    PERSONAL,
    BUSINESS,
    REAL,
    TEST
}
