package com.ixlelix.android.viewmodel

/**
 * What a reservation change alters; sent to the change screen as the "reservation_update_type" extra.
 */
enum class ReservationUpdateType {
    CHANGE_TIMES,
    CHANGE_VEHICLE,
    OVERSTAY_EXTENSION,
}
