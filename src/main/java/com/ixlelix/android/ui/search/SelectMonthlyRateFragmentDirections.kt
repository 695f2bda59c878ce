/*
 * Builds the rate picker's only exit by passing the source screen and last action labels to
 * NavigationActions.actionWith.
 */
package com.ixlelix.android.ui.search

import androidx.navigation.NavDirections
import app.NavigationActions

class SelectMonthlyRateFragmentDirections private constructor() {
    companion object {
        fun actionToRateSelection(
            fromScreen: String,
            lastAction: String
        ): NavDirections = NavigationActions.actionWith(fromScreen, lastAction)
    }
}
