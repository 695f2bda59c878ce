package app.actions

import mvi.Action2
import java.util.Calendar

sealed class FacilityDetailsAction: Action2 {
    /**
     * signCode is nullable here but required by the sign-code variant below.
     */
    data class LoadFacilityDetailsFromFacilityIdAction(
        val facilityId: Long,
        val currentTime: Calendar,
        val signCode: String?
    ) : FacilityDetailsAction()

    /**
     * Calendar is mutable, and copy() shares the same instance rather than cloning it.
     */
    data class LoadFacilityDetailsFromSignCodeAction(
        val signCode: String,
        val currentTime: Calendar
    ) : FacilityDetailsAction()

    data class ShowSpotImagesAction(val imageId: String) : FacilityDetailsAction()

    data object OnCheckoutSelected : FacilityDetailsAction()

    /**
     * Dispatched when the user selects an end date.
     */
    data class OnEndDateSelected(val endDate: Calendar) : FacilityDetailsAction()

    /**
     * Take action to open and show a specific time picker
     */
    data object SelectTimePickerAction: FacilityDetailsAction()
}
