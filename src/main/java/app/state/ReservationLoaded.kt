/*
 * Wraps loaded reservation notification data as a view state for emission.
 */
package app.state

import app.model2.ReservationNotificationData

class ReservationLoaded(val reservation: ReservationNotificationData) : BaseViewState2()
