/*
 * View state carrying a barcode's value, type, active flag, amount and expiry.
 */
package app.state

import app.model2.ReservationModel

class BarcodeDetails(
    val barcodeValue: String?,
    val barcodeType: ReservationModel.BarcodeType,
    val active: Boolean,
    val amount: Float?,
    val expiresAt: Long
) : BaseViewState2()
