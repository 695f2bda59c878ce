/*
 * Carries a barcode result as an Action2: its type, an optional barcode and discount, a flag
 * telling whether it was scanned, and a Long timestamp.
 */
package app.actions

import app.model2.ReservationModel
import mvi.Action2

class BarcodeResultAction(val discount: Float?,
                          val barcode: String?,
                          val barcodeType: ReservationModel.BarcodeType,
                          val scanned: Boolean,
                          val timestamp: Long) : Action2
