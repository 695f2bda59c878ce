/*
 * Carries a barcode's type, optional value and optional scale as view state.
 */
package app.state

import app.model2.ReservationModel

class BarcodeState(val barcodeType: ReservationModel.BarcodeType,
                   val barcodeValue: String?,
                   val barcodeScale: Float?) : BaseViewState2()
