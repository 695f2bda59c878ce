/*
 * Reads the required fromScreen string back out of a navigation Bundle.
 */
package com.ixlelix.android.ui.search

import Z2.NavArgs
import android.os.Bundle

data class SpotDetailsFragmentArgs(
    val fromScreen: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SpotDetailsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = SpotDetailsFragmentArgs::class.java.classLoader
            val __fromScreen : String?
            if (bundle.containsKey("fromScreen")) {
                __fromScreen = bundle.getString("fromScreen")
                // A key present with a null value and a missing key both throw
                // IllegalArgumentException, since fromScreen has no default.
                if (__fromScreen == null) {
                    throw IllegalArgumentException("Argument \"fromScreen\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fromScreen\" is missing and does not have an android:defaultValue")
            }
            return SpotDetailsFragmentArgs(__fromScreen)
        }
    }
}
