package app.state

import com.google.android.gms.maps.model.LatLngBounds
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.model.VehicleEntity
import ui.UiState

sealed class SearchState : UiState {
    class IdleSearchState : SearchState()
    /**
     * spot is a var, so the held Spot can be replaced after this state is created.
     */
    class SpotSearchState(var spot: Spot) : SearchState()
    class BoundsSearchState(val bounds: LatLngBounds) : SearchState()
    class LoadingSearchState : SearchState()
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

    class SelectedIndexSearchState(val selectedIndex: Int) : SearchState()
    object EmptySearchState : SearchState()
    /**
     * message is null unless the caller passes one.
     */
    class NotifySearchState(val visible: Boolean, val message: String? = null) : SearchState()
    class SpotListSearchState(
        var spots: List<Spot>,
        val showAll: Boolean,
        val startTime: Long?,
        val showPrices: Boolean,
        val refundable: Boolean
    ) : SearchState()
}
