/*
 * Rebuilds the location search arguments from a Bundle; handleBackNav is optional.
 */
package com.ixlelix.android.ui.search

import android.os.Bundle
import androidx.navigation.NavArgs

data class LocationSearchFragmentArgs(
  val handleBackNav: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LocationSearchFragmentArgs {
      bundle.classLoader = LocationSearchFragmentArgs::class.java.classLoader
      val __handleBackNav : Boolean
      // When the key is absent the flag falls back to false, the same as the constructor default,
      // so an empty bundle still succeeds.
      if (bundle.containsKey("handleBackNav")) {
        __handleBackNav = bundle.getBoolean("handleBackNav")
      } else {
        __handleBackNav = false
      }
      return LocationSearchFragmentArgs(handleBackNav = __handleBackNav)
    }
  }
}
