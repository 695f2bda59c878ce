package app.state

import app.state.BaseViewState2 as BaseViewState
import app.model2.ReservationModel

/**
 * barcodeValue and barcodeScale may be null independently of barcodeType.
 */
class BarcodeState(val barcodeType: ReservationModel.BarcodeType,
                   val barcodeValue: String?,
                   val barcodeScale: Float?) : BaseViewState2()
