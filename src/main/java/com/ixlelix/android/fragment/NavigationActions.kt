package com.ixlelix.android.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.res2.Actions
import com.ixlelix.android.R
import com.ixlelix.android.ui.SearchDataBundle

/** Where the search results list goes on from a spot (the graph's actions, through [Actions]). */
object NavigationActions {
    fun viewSpot(fromScreen: String): NavDirections = Actions.spotDetails(fromScreen)

    fun bookSpot(fromScreen: String, searchDataBundle: SearchDataBundle?, showOversizeNotice: Boolean): NavDirections =
        Actions.reservationSummary(fromScreen, searchDataBundle, showOversizeNotice)

    /** Closes the list, back to the results it was opened over, with the chosen spot selected. */
    fun dismiss(): NavDirections = ActionOnlyNavDirections(R.id.dismissSearchResultsList)
}

/** A monthly result opens its monthly details. */
object MonthlyNavigationActions {
    fun fromListView(fromScreen: String, lastAction: String): NavDirections =
        Actions.monthlyDetails(fromScreen, lastAction)
}
