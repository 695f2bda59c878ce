/*
 * Rebuilds the image viewer's navigation argument from a Bundle. It accepts the bundle only when
 * the "imageId" key holds a non-null string, and throws IllegalArgumentException otherwise.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

public data class FacilityImageViewerFragmentArgs(
  public val imageId: String
) : NavArgs {
  public companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FacilityImageViewerFragmentArgs {
      bundle.classLoader = FacilityImageViewerFragmentArgs::class.java.classLoader
      val __imageId : String?
      if (bundle.containsKey("imageId")) {
        __imageId = bundle.getString("imageId")
        // A key that is present but maps to null is rejected just like a missing key, so the data
        // class never holds a null imageId.
        if (__imageId == null) {
          throw IllegalArgumentException("Argument \"imageId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"imageId\" is missing and does not have an android:defaultValue")
      }
      return FacilityImageViewerFragmentArgs(__imageId)
    }
  }
}
