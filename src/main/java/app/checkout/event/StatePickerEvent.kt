/*
 * UI events for entering a license plate and its state: an initial load that sets whether the
 * state field shows and which hint it uses, launching the state picker, and submitting plate and
 * state.
 */
package app.checkout.event

import android.content.Context
import app.res2.ResourceIds2
import ui.UiEvent

sealed interface StatePickerEvent : UiEvent {
    /**
     * Each hint gets its own text from string resources through the given Context.
     */
    sealed interface StateHint {
        fun render(context: Context): String

        data object StateRequiredHint : StateHint {
            override fun render(context: Context): String {
                return context.getString(ResourceIds2.state_required_hint)
            }
        }

        data object StateOptionalHint : StateHint {
            override fun render(context: Context): String {
                return context.getString(ResourceIds2.state_optional_hint)
            }
        }
    }

    data class InitialLoad(
        val isStateVisible: Boolean,
        val stateHint: StateHint,
    ) : StatePickerEvent

    data object LaunchStatePicker : StatePickerEvent

    data class Submit(
        val licensePlate: String,
        val state: String,
    ) : StatePickerEvent
}
