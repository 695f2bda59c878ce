/*
 * View state pairing a reservation with a start index and an end index, stored as given.
 */
package app.state

import app.model2.ReservationModel

class ReservationSelection(
    val reservation: ReservationModel,
    val startIndex: Int,
    val endIndex: Int
) : BaseViewState2()
