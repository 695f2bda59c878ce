package app.actions

import app.analytics.EventTracker
import app.model2.ReservationModel
import mvi.Action2

/**
 * An action carrying a reservation together with its address.
 */
class ReservationAddressAction(val reservation: ReservationModel,
                               val address: String,
                               val location: EventTracker.InfoSection = EventTracker.InfoSection.GettingThere) : Action2
