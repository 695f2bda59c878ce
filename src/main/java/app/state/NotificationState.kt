/*
 * Notification view state with a message, a reservation id and an optional expiry time.
 */
package app.state

class NotificationState(val message: String,
                        val reservationId: Long,
                        val expiryTime: Long?) : BaseViewState2()
