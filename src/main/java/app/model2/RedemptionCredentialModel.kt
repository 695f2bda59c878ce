/*
 * Carries four independent flags, one per credential kind for redemption.
 */
package app.model2

data class RedemptionCredentialModel(
    val qrCode: Boolean,
    val licensePlate: Boolean,
    val rentalId: Boolean,
    val ticket: Boolean
)
