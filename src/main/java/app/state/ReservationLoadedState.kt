/*
 * View state wrapping one non-null reservation model and no other data.
 */
package app.state

import app.model2.ReservationModel

class ReservationLoadedState(val reservation: ReservationModel) : BaseViewState2()
