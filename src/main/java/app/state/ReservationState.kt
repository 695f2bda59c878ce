/*
 * Wraps one ReservationNotificationData as a single view state object.
 */
package app.state

import app.model2.ReservationNotificationData

class ReservationState(val reservation: ReservationNotificationData) : BaseViewState2()
