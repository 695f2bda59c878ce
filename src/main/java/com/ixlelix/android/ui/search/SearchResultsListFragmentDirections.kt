/*
 * Supplies NavDirections for the search results list by passing each action to NavigationActions,
 * with no state and no required call order.
 */
package com.ixlelix.android.ui.search

import androidx.navigation.NavDirections
import app.NavigationActions
import com.ixlelix.android.ui.SearchDataBundle

class SearchResultsListFragmentDirections private constructor() {
    companion object {

        fun actionToPlaceholder(): NavDirections = NavigationActions.placeholder()

        /**
         * fromScreen, data and the checkout flag are forwarded unchanged, and data may be null.
         */
        fun actionToSearchList(
            fromScreen: String,
            data: SearchDataBundle?,
            isExpressCheckoutEnabled: Boolean
        ): NavDirections = NavigationActions.searchList(
            fromScreen,
            data,
            isExpressCheckoutEnabled
        )

        fun actionToFilterList(
            fromScreen: String
        ): NavDirections = NavigationActions.filterList(fromScreen)
    }
}
