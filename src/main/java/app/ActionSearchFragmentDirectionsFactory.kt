/*
 * Builds NavDirections for the search screen. Three methods return directions from the shared
 * Actions helpers, while searchParams makes its own anonymous NavDirections carrying the location
 * search arguments in a Bundle.
 */
package app

import android.os.Bundle
import androidx.navigation.NavDirections
import app.res2.Actions
import com.ixlelix.android.ui.DatesSelected
import java.util.Calendar

/**
 * The search screen's directions that open the shared power-booking pickers, the default action
 * or the location search with its parameters.
 */
object ActionSearchFragmentDirectionsFactory {

    fun datesSelected(currentSelection: DatesSelected): NavDirections = Actions.powerBookingDatePicker(currentSelection)

    fun dateRange(dateRangeId: Int, startDate: Calendar?, endDate: Calendar?): NavDirections =
        Actions.powerBookingTimePicker(dateRangeId, startDate, endDate)

    fun searchParams(
        locationId: Int,
        locationName: String?,
        radius: Int,
        address: String?,
        titleRes: Int,
        subtitleRes: Int,
        isEventSearch: Boolean
    ): NavDirections = object : NavDirections {
        // The action id comes from R.id directly, not from Actions like the other directions.
        override val actionId: Int get() = R.id.action_to_location_search_screen

        // The getter builds a fresh Bundle on each read. The destination reads these values back
        // by the same keys, and a null locationName or address is stored as null.
        override val arguments: Bundle get() = Bundle().apply {
            putInt("locationId", locationId)
            putString("locationName", locationName)
            putInt("radius", radius)
            putString("address", address)
            putInt("titleRes", titleRes)
            putInt("subtitleRes", subtitleRes)
            putBoolean("isEventSearch", isEventSearch)
        }
    }

    fun defaultDates(): NavDirections = Actions.defaultAction()
}
