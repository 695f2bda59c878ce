/*
 * States the monthly details screen can receive: three signals without data for images, date
 * editing and unavailable rates, a loaded spot with its display fields, and a purchase request
 * carrying a bundle.
 */
package com.ixlelix.android.ui.search

import android.os.Bundle
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.RateItem
import com.ixlelix.android.model.FacilityImage
import com.ixlelix.android.model.Vehicle
import mvi.MviState

sealed class MonthlyDetailsState : MviState {
    object ImageState : MonthlyDetailsState()
    object ShowDateEdit : MonthlyDetailsState()
    object RateNotAvailable : MonthlyDetailsState()
    class SpotLoadedState(
        val title: String,
        val price: String,
        val subtitle: String?,
        val available: Boolean,
        val priceBreakdownFee: PriceBreakdownFee,
        val canBook: Boolean,
        val vehicle: Vehicle?,
        val slotCount: Int,
        val facilityImage: FacilityImage?,
        val items: List<RateItem>?,
        val date: String,
        private val monthly: Boolean
    ) : MonthlyDetailsState()

    /**
     * Built from the shared view model's bundle when a PurchaseSpot action arrives.
     */
    class PurchaseSpotState(
        val searchDataBundle: Bundle
    ) : MonthlyDetailsState()
}
