/*
 * Defines the price breakdown actions: initial load with booking and fee data, clicking an item by
 * id, and clearing the breakdown.
 */
package app.actions

import mvi.Action2 as Action
import com.ixlelix.android.datamodel.PriceBreakdownFee

sealed class PriceBreakdownAction : Action {
    /**
     * Most fields are nullable, so handlers must accept partial data.
     */
    data class OnInitialLoad(
        val currencyType: String?,
        val hasOnSiteOversizeFee: Boolean?,
        val isPowerBookingSearch: Boolean,
        val powerBookingDateSize: Int,
        val priceBreakdownFee: PriceBreakdownFee?,
        val totalPrice: Int?,
        val vehicleName: String?
    ) : PriceBreakdownAction()

    data class OnBreakdownItemClick(val id: Int) : PriceBreakdownAction() {
        override fun toString() = "OnBreakdownItemClick(id=$id)"
    }

    object ClearBreakdownAction : PriceBreakdownAction()
}
