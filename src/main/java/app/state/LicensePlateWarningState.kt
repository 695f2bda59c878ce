/*
 * Holds a reservation with its license plate warning title and message, plus editable, dismissible
 * and primary flags.
 */
package app.state

import app.model2.ReservationModel
import com.ixlelix.android.model.LicensePlateWarningText

class LicensePlateWarningState(
    val reservation: ReservationModel,
    val editable: Boolean,
    val dismissible: Boolean,
    val primary: Boolean,
    val title: LicensePlateWarningText,
    val message: LicensePlateWarningText
) : BaseViewState2()
