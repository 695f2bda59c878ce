/*
 * Builds the NavDirections for every navigation that leaves the search screen. Some factories pass
 * their arguments to shared NavigationActions builders, one wraps a bare action id, and two return
 * private data classes that write their arguments into a Bundle under fixed string keys. Callers
 * only ever see the NavDirections interface, so the receiving destinations must read the same key
 * names.
 */
package com.ixlelix.android.ui.search

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.AppResources
import app.IdRes
import app.NavigationActions
import com.ixlelix.android.ui.DatesSelected
import java.util.Calendar

/**
 * The private constructor leaves the companion object as the only entry point, and the class holds
 * no state.
 */
class SearchFragmentDirections private constructor() {
    /**
     * As a data class it compares equal by eventId and performerId, so two directions built with
     * the same arguments are equal.
     */
    private data class ActionSearchFragmentToEventsListFragment(
        private val eventId: String?,
        private val performerId: Long
    ) : NavDirections {

        override val actionId: Int = IdRes.action_searchFragment_to_eventsListFragment

        /**
         * The getter builds a new Bundle on every read. A null eventId is still written under its
         * key as a null string.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("eventId", eventId)
                // When the caller gives no performerId, actionToEventsList passes -1, and that
                // value is stored here like any other.
                putLong("performerId", performerId)
            }
    }

    private data class ActionSearchFragmentToLocationSearchFragment(
        private val handleBackNav: Boolean
    ) : NavDirections {

        override val actionId: Int = IdRes.action_searchFragment_to_locationSearchFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("handleBackNav", handleBackNav)
            }
    }

    companion object {

        fun actionToDatesSelected(
            currentSelection: DatesSelected
        ): NavDirections = NavigationActions.datesSelected(currentSelection)

        fun actionToDatePicker(
            storefrontId: Int,
            start: Calendar?,
            end: Calendar?
        ): NavDirections = NavigationActions.datePicker(storefrontId, start, end)

        /**
         * Every parameter has a default, so callers name only what differs. For example,
         * actionToSearchResults(selectedIndex = 2) keeps panelType 0, parking_type null and the
         * resource-backed cta and total.
         */
        fun actionToSearchResults(
            panelType: Int = 0,
            parking_type: String? = null,
            selectedIndex: Int = 0,
            info: String? = null,
            cta: Int = AppResources.search_results_cta,
            total: Int = AppResources.search_results_total,
            isTest: Boolean = false
        ): NavDirections = NavigationActions.searchResults(
            panelType,
            parking_type,
            selectedIndex,
            info,
            cta,
            total,
            isTest
        )

        fun actionToFilters(): NavDirections = NavigationActions.filters()

        /**
         * No arguments travel with this action, so ActionOnlyNavDirections carries just the id and
         * its arguments are an empty Bundle.
         */
        fun actionToSearchTabs(): NavDirections =
            ActionOnlyNavDirections(IdRes.action_searchFragment_to_searchTabs)

        /**
         * Both keys are always written, even when the defaults are used, so the destination sees
         * eventId null and performerId -1.
         */
        fun actionToEventsList(
            eventId: String? = null,
            performerId: Long = -1
        ): NavDirections = ActionSearchFragmentToEventsListFragment(
            eventId,
            performerId
        )

        fun actionToLocationSearch(
            handleBackNav: Boolean = false
        ): NavDirections = ActionSearchFragmentToLocationSearchFragment(handleBackNav)
    }
}
