/*
 * Gives screens one static entry point for building NavDirections. Four methods pass their
 * arguments straight to Actions.factory, and the fallback builds an argument-free action from a
 * fixed resource id.
 */
package com.ixlelix.android.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.res2.Actions
import app.res2.ResourceIds
import com.ixlelix.android.ui.SearchDataBundle

public abstract class GlobalDirections {

  public companion object {

    public fun directionsWithLastAction(
      fromScreen: String,
      lastAction: String,
    ): NavDirections = Actions.factory.actionWithLastAction(fromScreen, lastAction)

    public fun directionsDefault(): NavDirections = Actions.factory.actionDefault()

    public fun directionsWithSearch(
      fromScreen: String,
      bundle: SearchDataBundle?,
      isSearchTriggered: Boolean,
    ): NavDirections = Actions.factory.actionWithSearch(fromScreen, bundle, isSearchTriggered)

    public fun directionsFromScreen(fromScreen: String): NavDirections =
      Actions.factory.actionFromScreen(fromScreen)

    /**
     * This one does not go through Actions.factory, so it carries only the action id and no
     * arguments.
     */
    public fun directionsFallback(): NavDirections =
      ActionOnlyNavDirections(ResourceIds.actionFallback)

  }

}
