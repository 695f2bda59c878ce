/*
 * Bundles a reservation with its active, pending and visible flags.
 */
package app.state

import app.model2.ReservationModel

class ReservationFlagsItem(
    val isActive: Boolean,
    val reservation: ReservationModel,
    val isPending: Boolean,
    val isVisible: Boolean,
) : BaseViewState2()
