/*
 * Gives the two navigation directions the events list fragment uses, both delegating to
 * NavigationActions. action() defaults to AppResources.defaultDestination, a null operation and a
 * false flag.
 */
package com.ixlelix.android.ui.search

import navgraph.AppResources
import navgraph.NavigationActions
import androidx.navigation.NavDirections

abstract class EventsListFragmentDirections {
  companion object {
    fun actionEmpty(): NavDirections {
      return NavigationActions.actionEmpty()
    }

    fun action(
      destination: Int = AppResources.defaultDestination,
      operation: String? = null,
      flag: Boolean = false
    ): NavDirections {
      return NavigationActions.action(destination, operation, flag)
    }
  }
}
