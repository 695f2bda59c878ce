/*
 * Builds the navigation actions that lead away from the search screen, each as a NavDirections
 * value. Two actions carry arguments and are modelled by private data classes that write those
 * arguments into a new Bundle on every read. The date and search-parameter actions are delegated
 * to ActionSearchFragmentDirectionsFactory. The rest are ActionOnlyNavDirections with no
 * arguments.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import app.ActionSearchFragmentDirectionsFactory
import app.R
import com.ixlelix.android.ui.DatesSelected
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.util.Calendar

/**
 * The private constructor on an abstract class means it is never instantiated, so only the
 * companion functions are used.
 */
abstract class ActionSearchFragmentDirections private constructor() {
    companion object {
        /**
         * The flag is always written under the key "handleBackNav", so the destination gets false
         * when the caller passes nothing.
         */
        fun toLocationSearch(handleBackNav: Boolean = false): NavDirections = ActionSearchFragmentToLocationSearchFragment(handleBackNav)
        /** The airport picker, which the airport tab's location row opens. */
        fun toAirportSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_to_airport_search_screen)
        /**
         * The defaults are still written into the bundle, so the destination finds a null
         * "eventId" and -1 for "performerId" rather than missing keys.
         */
        fun toEventsList(eventId: String? = null, performerId: Long = -1L): NavDirections = ActionSearchFragmentToEventsListFragment(eventId, performerId)
        fun forDatesSelected(currentSelection: DatesSelected): NavDirections = ActionSearchFragmentDirectionsFactory.datesSelected(currentSelection)
        fun forDateRange(dateRangeId: Int, startDate: Calendar?, endDate: Calendar?): NavDirections = ActionSearchFragmentDirectionsFactory.dateRange(dateRangeId, startDate, endDate)
        fun forSearchParams(
            locationId: Int = 0,
            locationName: String? = null,
            radius: Int = 0,
            address: String? = null,
            titleRes: Int = R.string.DEFAULT_SEARCH_TITLE,
            subtitleRes: Int = R.string.DEFAULT_SEARCH_SUBTITLE,
            isEventSearch: Boolean = false
        ): NavDirections = ActionSearchFragmentDirectionsFactory.searchParams(locationId, locationName, radius, address, titleRes, subtitleRes, isEventSearch)
        fun forDefaultDates(): NavDirections = ActionSearchFragmentDirectionsFactory.defaultDates()
        fun forDefaultSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_to_default_search)
        /** Location (address) search, which the search form opens when it has no address to search with. */
        fun forAddressSearch(): NavDirections = toLocationSearch()
    }

    /**
     * As a data class, two of these built with the same flag compare equal.
     */
    private data class ActionSearchFragmentToLocationSearchFragment(
        private val handleBackNav: Boolean
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_to_location_search_screen

        /**
         * The getter builds a new Bundle on each access, so edits to a returned bundle are not
         * kept.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("handleBackNav", handleBackNav)
        }
    }

    private data class ActionSearchFragmentToEventsListFragment(
        private val eventId: String?,
        private val performerId: Long
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_to_events_list_screen

        override val arguments: Bundle get() = Bundle().apply {
            putString("eventId", eventId)
            putLong("performerId", performerId)
        }
    }
}
