/*
 * Navigation arguments for the location search screen, holding one handleBackNav flag read from a
 * Bundle.
 */
package com.ixlelix.android.fragment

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
            // A missing key yields false, the same as the constructor default.
            if (bundle.containsKey("handleBackNav")) {
                __handleBackNav = bundle.getBoolean("handleBackNav")
            } else {
                __handleBackNav = false
            }
            return LocationSearchFragmentArgs(__handleBackNav)
        }
    }
}
