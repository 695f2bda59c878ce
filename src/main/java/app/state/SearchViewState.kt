/*
 * Lists every state a search results view can be in. Stateless states are singleton objects and
 * states with data are classes.
 */
package app.state

import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.model.FacilityImageEntity
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.ui.SearchDataBundle
import ui.UiState

sealed class SearchViewState : UiState {
    /**
     * One result row with its price, location, vehicle, image and list position. cancelable is
     * private and cannot be read from outside.
     */
    class Results(
        val title: String,
        val price: String,
        val locationName: String?,
        val selected: Boolean,
        val priceBreakdownFee: PriceBreakdownFee,
        val discounted: Boolean,
        val vehicle: VehicleEntity?,
        val position: Int,
        val image: FacilityImageEntity?,
        val extras: List<*>?,
        val date: String,
        private val cancelable: Boolean
    ) : SearchViewState()

    /**
     * text is nullable, so a message may have no body.
     */
    class Message2(val dismissable: Boolean, val text: String?) : SearchViewState()
    /**
     * A single class carries both starting and stopping a refresh through its flag.
     */
    class Refreshing(val refreshing: Boolean) : SearchViewState()
    object Empty : SearchViewState()
    object Idle : SearchViewState()
    class WithSearchData(val searchDataBundle: SearchDataBundle) : SearchViewState()
    object Dismissed : SearchViewState()
}
