/*
 * Rebuilds the monthly details screen's two navigation arguments, fromScreen and lastAction, from
 * a Bundle. Each must be present and non-null, or an IllegalArgumentException is thrown.
 * fromScreen is checked first, so a bundle missing both keys reports fromScreen.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

public data class MonthlyDetailsFragmentArgs(
  public val fromScreen: String,
  public val lastAction: String
) : NavArgs {
  public companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MonthlyDetailsFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read from it.
      bundle.classLoader = MonthlyDetailsFragmentArgs::class.java.classLoader
      val __fromScreen : String?
      if (bundle.containsKey("fromScreen")) {
        __fromScreen = bundle.getString("fromScreen")
        if (__fromScreen == null) {
          throw IllegalArgumentException("Argument \"fromScreen\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fromScreen\" is missing and does not have an android:defaultValue")
      }
      val __lastAction : String?
      if (bundle.containsKey("lastAction")) {
        __lastAction = bundle.getString("lastAction")
        if (__lastAction == null) {
          throw IllegalArgumentException("Argument \"lastAction\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lastAction\" is missing and does not have an android:defaultValue")
      }
      // For example, a bundle holding fromScreen "home" and lastAction "pay" gives
      // MonthlyDetailsFragmentArgs("home", "pay").
      return MonthlyDetailsFragmentArgs(__fromScreen, __lastAction)
    }
  }
}
