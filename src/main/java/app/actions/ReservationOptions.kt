/*
 * Wraps a reservation together with display settings as an Action2.
 */
package app.actions

import app.model2.ReservationModel
import mvi.Action2

/**
 * It is not a data class, so two instances with equal values are still unequal; only reservation
 * is readable from outside.
 */
class ReservationOptions(
    val reservation: ReservationModel,
    private val duration: Long,
    private val label: String?,
    private val isActive: Boolean,
    private val isPrimary: Boolean
) : Action2
