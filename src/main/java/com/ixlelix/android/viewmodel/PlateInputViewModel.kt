/*
 * Holds the license plate form's region flag, region and plate text, and turns user actions into
 * events and form states. The initial load fixes whether a region is required and tells the screen
 * whether to show the region picker. Each plate or region change stores the new value and sends a
 * state with the combined validity. Submit sends the stored plate and region as an event without
 * checking them again.
 */
package com.ixlelix.android.viewmodel

import app.actions.LicensePlateActions
import mvi.Action2
import app.checkout.event.StatePickerEvent
import app.res2.ResourceIds2
import app.state.AddLicensePlateState
import javax.inject.Inject

class PlateInputViewModel @Inject constructor() : BaseViewModel3() {
    /**
     * Set only by the initial load; when it is false, an empty region does not block validity.
     */
    private var hasRegion = false
    private var region = ""
    private var plate = ""

    /**
     * Valid needs a region if one is required, plus 1 to 10 characters made of one or two
     * alphanumeric runs joined by at most one hyphen or space. For example, "AB-123" and "AB 12"
     * pass, while "AB--1", "-AB" and an empty plate fail.
     */
    private fun isPlateValid() =
        (!hasRegion || region.isNotEmpty()) && plate.matches(Regex("^(?=.{1,10}$)[a-zA-Z0-9]{1,10}([- ]?[a-zA-Z0-9]{1,10})?$"))

    override fun onAction(action: Action2) {
        when (action) {
            is LicensePlateActions.InitialLoad -> {
                hasRegion = action.requireState
                sendEvent(
                    StatePickerEvent.InitialLoad(
                        isStateVisible = !action.showLicensePlateOnly,
                        stateHint = if (action.requireState) StatePickerEvent.StateHint.StateRequiredHint
                        else StatePickerEvent.StateHint.StateOptionalHint
                    )
                )
            }

            is LicensePlateActions.OnStateClick -> sendEvent(StatePickerEvent.LaunchStatePicker)
            is LicensePlateActions.OnSubmitClick -> sendEvent(StatePickerEvent.Submit(plate, region))
            is LicensePlateActions.PlateNumberChanged -> {
                plate = action.licensePlate
                // Warns only about characters outside letters, digits, hyphen and space, and never
                // on an empty plate. Bad spacing such as "AB--1" fails validity but shows no
                // warning.
                val invalidCharacters =
                    plate.all { it.isLetterOrDigit() || it == '-' || it == ' ' }.not()
                        && plate.isNotEmpty()
                val licenseWarningResId =
                    if (invalidCharacters) ResourceIds2.license_plate_warning_invalid_characters else null
                sendState(
                    AddLicensePlateState(
                        isPlateValid(),
                        region,
                        licenseWarningResId
                    )
                )
            }
            is LicensePlateActions.PlateStateChanged -> {
                region = action.state
                // A region change always clears any plate warning, even if the plate still holds
                // invalid characters.
                sendState(AddLicensePlateState(isPlateValid(), region, null))
            }

            else -> throw IllegalArgumentException("Unknown action: $action")
        }
    }
}
