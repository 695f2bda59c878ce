package com.ixlelix.android.ui.search

import androidx.navigation.NavDirections
import appresources.NavigationActions

/**
 * Holds the navigation actions that leave the spot details screen; the image details route is
 * built by NavigationActions.
 */
public abstract class Scan2PaySpotDetailsFragmentDirections {
  public companion object {
    public fun actionToImageDetails(imageId: String): NavDirections =
        NavigationActions.imageDetails(imageId)
  }
}
