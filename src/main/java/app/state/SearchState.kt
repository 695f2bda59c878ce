package app.state

import com.google.android.gms.maps.model.LatLngBounds
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.SpotItem
import com.ixlelix.android.model.EventListItem
import com.ixlelix.android.model.VehicleEntity
import ui.UiState

sealed class SearchState : UiState {
    class IdleSearchState : SearchState()
    /**
     * spot is a var, so the held Spot can be replaced after this state is created.
     */
    class SpotSearchState(var spot: Spot) : SearchState()
    class BoundsSearchState(val bounds: LatLngBounds) : SearchState()
    class LoadingSearchState(val isLoading: Boolean = true) : SearchState()
    class PriceBreakdownSearchState(
        val priceBreakdownFee: PriceBreakdownFee,
        val label: String?,
        val allowed: Boolean,
        val vehicle: VehicleEntity?
    ) : SearchState()

    /**
     * expanded is false unless the caller sets it.
     */
    class ToggleSearchState(val enabled: Boolean, val expanded: Boolean = false) : SearchState()

    class SelectedIndexSearchState(val selectedIndex: Int) : SearchState() {
        var fee: PriceBreakdownFee? = null
        var currency: String? = null
        var hasOnsiteFee: Boolean = false
        var vehicle: VehicleEntity? = null

        /** The selected spot's fees, in its currency, for the given vehicle. */
        constructor(fee: PriceBreakdownFee, currency: String?, hasOnsiteFee: Boolean, vehicle: VehicleEntity?) : this(-1) {
            this.fee = fee
            this.currency = currency
            this.hasOnsiteFee = hasOnsiteFee
            this.vehicle = vehicle
        }
    }
    object EmptySearchState : SearchState()
    /**
     * message is null unless the caller passes one.
     */
    class NotifySearchState(val visible: Boolean, val message: String? = null) : SearchState() {
        companion object {
            /** Hides the notice. */
            val default = NotifySearchState(false)
        }
    }
    class SpotListSearchState(
        var spots: List<Spot>,
        val showAll: Boolean,
        val startTime: Long?,
        val showPrices: Boolean,
        val refundable: Boolean
    ) : SearchState()

    // The search view model's (SearchViewModel3) results, errors and facility lookups.
    /**
     * A search's spots, nearest first; [isComplete] is false while more are to come. The results
     * list reads [isShowPrices] (loyalty banner) and [isRefundable] (loyalty filter off), which
     * SearchViewModel3 does not set.
     */
    class ResultsSearchState(
        val spots: List<SpotItem.SpotDistance>,
        val isListView: Boolean,
        val selectedSpotId: Long?,
        val showAll: Boolean,
        val isComplete: Boolean,
        val isShowPrices: Boolean = false,
        val isRefundable: Boolean = false
    ) : SearchState()
    class ErrorSearchState(val messageId: Int) : SearchState()
    /** The spots of one facility; [failed] when they could not be asked for. */
    class FacilitySpotsSearchState(val failed: Boolean, val spot: Spot? = null) : SearchState()

    // The events list's states (DestinationEventsViewModel, EventsListFragment).
    /**
     * One page of events: a venue's month or a performer's section. [hasNext] shows the way back
     * (an earlier month or section), [hasPrevious] the way on; [fullyLoaded] for a venue's whole month.
     */
    class EventListState(
        val events: List<EventListItem>,
        val destinationName: String,
        val sectionTitle: String,
        val hasNext: Boolean,
        val hasPrevious: Boolean,
        val fullyLoaded: Boolean
    ) : SearchState() {
        val title: String get() = destinationName
        val dateString: String get() = sectionTitle
        val isPrevButtonVisible: Boolean get() = hasNext
        val isNextButtonVisible: Boolean get() = hasPrevious
        val isFindNonEventParkingVisible: Boolean get() = fullyLoaded
        val isEmptyStateVisible: Boolean get() = events.isEmpty()
    }
    object LoadingState : SearchState()
    class ErrorState(val errorMsg: Int) : SearchState()

    // The results map's (SearchResultsMapFragment) own state.
    /** The search's place or times changed: the results map redraws its toolbar banner. */
    object UpdateBanner : SearchState()
}
