package actions

import mvi.Action2

/**
 * The rate of the spot expired during checkout; the screen it was reached from is reported with it.
 */
class ReservationEventRate(val spotId: Long, val fromScreen: String?) : Action2
