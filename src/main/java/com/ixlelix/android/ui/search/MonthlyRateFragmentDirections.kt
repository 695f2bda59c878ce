/*
 * Forwards both labels unchanged to the shared navigation-graph action, giving this screen its own
 * entry point.
 */
package com.ixlelix.android.ui.search

import androidx.navigation.NavDirections
import directions.NavGraphDirections

class MonthlyRateFragmentDirections {
    companion object {
        fun actionFor(fromScreen: String, lastAction: String): NavDirections =
            NavGraphDirections.actionFor(fromScreen, lastAction)
    }
}
