/*
 * One action that bundles a reservation id, a reason string and a CreditSource option.
 */
package app.actions

import app.analytics.EventTracker.CreditSource
import mvi.Action2

class CancellationAction2(val reservationId: Long, val reason : String, val option: CreditSource) : Action2
