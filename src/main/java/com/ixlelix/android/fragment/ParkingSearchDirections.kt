/*
 * Builds navigation directions for the empty, search and browse routes by delegating to Actions;
 * the search route also takes an optional data bundle and a power-booking flag.
 */
package com.ixlelix.android.fragment

import com.ixlelix.android.ui.SearchDataBundle
import app.res2.Actions
import navigation.NavDirections

abstract class ParkingSearchDirections {
    companion object {
        fun emptyRoute(): NavDirections = Actions.emptyRoute()

        fun searchRoute(
            fromScreen: String,
            dataBundle: SearchDataBundle?,
            powerBooking: Boolean
        ): NavDirections = Actions.searchRoute(fromScreen, dataBundle, powerBooking)

        fun browseRoute(fromScreen: String): NavDirections =
            Actions.browseRoute(fromScreen)
    }
}
