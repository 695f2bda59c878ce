/*
 * Bundles a reservation with the payment, user, location, timing and URL values used to show an
 * ad.
 */
package app.state

import app.model2.ReservationModel

data class ShowAdState(
    val amount: String,
    val currency: String,
    val email: String,
    val facilityZipCode: String?,
    val isTargetingDisabled: Boolean,
    val locale: String,
    val timeUntilStartTime: String,
    val reservation: ReservationModel,
    val url: String
) : BaseViewState2()
