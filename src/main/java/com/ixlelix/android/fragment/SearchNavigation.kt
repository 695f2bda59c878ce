package com.ixlelix.android.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixlelix.android.R

/** Where the search results map goes on (the graph's actions). */
object SearchNavigation {
    /** The results as a list, opened over the map (the map's list button). */
    fun toSearchList(): NavDirections = ActionOnlyNavDirections(R.id.actionToSearchResultsList)

    /** A monthly spot's card with several rates: its monthly details, whose first tab lists the rates. */
    fun toSpotInfo(): NavDirections = MonthlyNavigationActions.fromListView("map view", "book selected")
}
