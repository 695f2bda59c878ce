package app.state

import app.model2.VehicleModel
import ui.UiState

sealed class VehicleListState: UiState {
    /**
     * LoadingState has no data; each instance is a distinct object.
     */
    class LoadingState(): VehicleListState()
    class VehicleListItems(val vehicles: List<VehicleModel>): VehicleListState()
    class FlagState(val isEnabled: Boolean): VehicleListState()
}
