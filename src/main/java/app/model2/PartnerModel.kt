/*
 * Immutable partner data: payment owner, whether reservation times and vehicles may be updated,
 * and contact details.
 */
package app.model2

data class PartnerModel(
    val partnerId: Int,
    val slug: String,
    val paymentOwner: String,
    val reservationUpdateTimesEnabled: Boolean,
    val reservationUpdateVehicleEnabled: Boolean,
    val displayName: String?,
    val customerServicePhoneNumber: String?,
    val customerServicePhoneNumberFormatted: String?,
    val auth0ClientId: String,
)
