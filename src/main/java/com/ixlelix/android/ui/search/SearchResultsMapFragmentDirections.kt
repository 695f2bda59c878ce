/*
 * Supplies NavDirections for the search results map. Four actions go through NavigationActions
 * builders, and one is a bare action id.
 */
package com.ixlelix.android.ui.search

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.IdRes
import app.NavigationActions
import com.ixlelix.android.ui.SearchDataBundle

class SearchResultsMapFragmentDirections private constructor() {
    companion object {
        fun actionToRoute(
            fromScreen: String,
            lastAction: String
        ): NavDirections = NavigationActions.actionWith(
            fromScreen,
            lastAction
        )

        fun actionToMapPlaceholder(): NavDirections = NavigationActions.placeholder()

        /**
         * This calls the same NavigationActions.searchList builder as the list screen's
         * actionToSearchList, so both screens build this action from the same three arguments.
         */
        fun actionToSearchMap(
            fromScreen: String,
            data: SearchDataBundle?,
            isExpressCheckoutEnabled: Boolean
        ): NavDirections = NavigationActions.searchList(
            fromScreen,
            data,
            isExpressCheckoutEnabled
        )

        fun actionToFilterMap(
            fromScreen: String
        ): NavDirections = NavigationActions.filterList(fromScreen)

        /**
         * Only the action id is sent, with an empty arguments Bundle.
         */
        fun actionToMapTab(): NavDirections =
            ActionOnlyNavDirections(IdRes.action_searchResultsMapFragment_to_mapTab)
    }
}
