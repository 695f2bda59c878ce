/*
 * How a reservation is redeemed: not at all, by license plate, or by a scannable code of a given
 * barcode type.
 */
package app.state

import app.model2.ReservationModel

sealed class RedemptionType {
    object NoRedemption : RedemptionType()

    data class LicensePlateRedemption(
        val licensePlate: String?,
        val showLicensePlate: Boolean,
    ) : RedemptionType()

    data class QrRedemption(
        val qrCodeString: String?,
        val barcodeType: ReservationModel.BarcodeType,
        val qrCodeDisabled: Boolean,
    ) : RedemptionType()
}
