/*
 * Immutable state for adding a license plate: submit enablement, status text and error resource.
 */
package app.state

import ui.UiState

data class AddLicensePlateState(val isSubmitButtonEnabled: Boolean, val stateText: String?, val errorResId: Int?) : UiState
