/*
 * Builds the navigation action to the summary screen by handing both strings unchanged to
 * Actions.factory.
 */
package com.ixlelix.android.fragment

import androidx.navigation.NavDirections
import app.res2.Actions

abstract class ReservationSummaryDirections {
    companion object {
        fun actionToSummary(fromScreen: String, lastAction: String): NavDirections {
            return Actions.factory.actionToSummary(fromScreen, lastAction)
        }
    }
}
