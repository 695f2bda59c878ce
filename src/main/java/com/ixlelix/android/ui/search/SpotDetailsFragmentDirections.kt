/*
 * Builds NavDirections for the search screens, with each companion function passing its arguments
 * straight to the matching NavigationActions function.
 */
package com.ixlelix.android.ui.search

import H9.AppResources
import H9.NavigationActions
import Z2.NavDirections
import com.ixlelix.android.ui.SearchDataBundle

abstract class SpotDetailsFragmentDirections {
    companion object {
        /**
         * Every parameter has a default, so callers set only what they need, and titleRes falls
         * back to AppResources.spot_details.
         */
        fun actionWithParams(
            index: Int = 0,
            date: String? = null,
            days: Int = 0,
            slugs: String? = null,
            titleRes: Int = AppResources.spot_details
        ): NavDirections = NavigationActions.actionWithParams(index,date,days,slugs,titleRes)

        fun actionWithSearchBundle(
            fromScreen: String,
            dataBundle: SearchDataBundle?,
            isShouldShowFilter: Boolean
        ): NavDirections = NavigationActions.actionWithSearchBundle(fromScreen,dataBundle,isShouldShowFilter)

        fun actionToImage(
            imageId: String
        ): NavDirections = NavigationActions.actionToImage(imageId)
    }
}
