/*
 * View state pairing a reservation with an enabled flag used for a toggle.
 */
package app.state

import app.model2.ReservationModel

class ReservationToggleState(val enabled: Boolean, val reservation: ReservationModel) :
    BaseViewState2()
