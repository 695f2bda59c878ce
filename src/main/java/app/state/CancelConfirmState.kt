package app.state

/**
 * The reservation was cancelled: [refundAmount] is the formatted refund, returned as credit when
 * [isCredited].
 */
class CancelConfirmState(
    val reservationId: Long,
    val refundAmount: String,
    val isCredited: Boolean
) : BaseState()
