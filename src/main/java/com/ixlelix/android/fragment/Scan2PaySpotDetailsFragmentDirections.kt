package com.ixlelix.android.fragment

import androidx.navigation.NavDirections
import app.res2.Actions

/**
 * Holds the navigation actions that leave the spot details screen; the image details route is
 * built by Actions.
 */
public abstract class Scan2PaySpotDetailsFragmentDirections {
  public companion object {
    public fun actionToSpotImages(imageId: String): NavDirections =
        Actions.facilityImageViewer(imageId)
  }
}
