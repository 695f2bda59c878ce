/*
 * Rebuilds the image viewer's arguments from a Bundle, where imageId is a required, non-null
 * string.
 */
package com.ixlelix.android.ui.search

import android.os.Bundle
import androidx.navigation.NavArgs

data class FacilityImageViewerFragmentArgs(
  val imageId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FacilityImageViewerFragmentArgs {
      // Sets the class loader before any read, so values in the bundle resolve with this class's
      // loader.
      bundle.classLoader = FacilityImageViewerFragmentArgs::class.java.classLoader
      val __imageId : String?
      if (bundle.containsKey("imageId")) {
        __imageId = bundle.getString("imageId")
        if (__imageId == null) {
          throw IllegalArgumentException("Argument \"imageId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"imageId\" is missing and does not have an android:defaultValue")
      }
      return FacilityImageViewerFragmentArgs(imageId = __imageId)
    }
  }
}
