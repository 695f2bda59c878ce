/*
 * Vehicle list screen states: loading, a list of vehicles, or a single enabled flag.
 */
package app.state

import com.ixlelix.android.model.VehicleEntity
import ui.UiState

sealed class VehicleListState: UiState {
    class LoadingState(): VehicleListState()
    class VehicleListItems(val vehicles: List<VehicleEntity>): VehicleListState()
    class FlagState(val isEnabled: Boolean): VehicleListState()
}
