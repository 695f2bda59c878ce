/*
 * Effects from location search: a tapped item with its search type, a batch of loaded search
 * results, or a vehicle lookup result that may be null.
 */
package app.state

import com.ixlelix.android.fragment.LocationSearchFragment2
import com.ixlelix.android.model.VehicleInfo
import com.ixlelix.android.datamodel.SimpleSearchModel
import ui.UiState

sealed class SearchEffect : UiState {
    class ItemTapped(
        val type: LocationSearchFragment2.SearchType,
        val item: String,
    ) : SearchEffect()

    class ItemsLoaded(val items: List<SimpleSearchModel>) : SearchEffect()

    class VehicleLoaded(val vehicleInfo: VehicleInfo?) : SearchEffect()
}
