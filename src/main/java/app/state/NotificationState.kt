package app.state

import app.state.BaseViewState2 as BaseViewState

/**
 * expiryTime is null when the notification does not expire.
 */
class NotificationState(val message: String,
                        val reservationId: Long,
                        val expiryTime: Long?) : BaseViewState2()
