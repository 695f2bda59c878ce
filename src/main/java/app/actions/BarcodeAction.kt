/*
 * Carries a barcode type with an optional barcode string and optional discount as an Action2.
 */
package app.actions

import app.model2.ReservationModel
import mvi.Action2

class BarcodeAction(val barcodeType: ReservationModel.BarcodeType, val barcode: String?, val discount: Float?) : Action2
