/*
 * Immutable snapshot of one reservation's redemption screen: its identifiers, flags deciding what
 * is shown or allowed, the reservation itself, and the redemption method that applies.
 */
package app.state

import app.model2.ReservationModel

data class RedemptionState(
    val facilityName: String?,
    val displayId: Any,
    val rentalId: Long,
    val accessKey: String?,
    val displayRedemptionDetails: Boolean,
    val canCancel: Boolean,
    val isCancelledOrRefunded: Boolean,
    val reservation: ReservationModel,
    val isMonthly: Boolean,
    val redemptionType: RedemptionType,
    val hideVideoDirection: Boolean,
) : BaseViewState2() {
    /**
     * Hand-written toString listing all eleven fields in declaration order; a new field is not
     * printed unless it is added here too.
     */
    override fun toString(): String {
        return "RedemptionState(facilityName=$facilityName, displayId=$displayId, rentalId=$rentalId, accessKey=$accessKey, displayRedemptionDetails=$displayRedemptionDetails, canCancel=$canCancel, isCancelledOrRefunded=$isCancelledOrRefunded, reservation=$reservation, isMonthly=$isMonthly, redemptionType=$redemptionType, hideVideoDirection=$hideVideoDirection)"
    }
}
