/*
 * Builds a typed holder from a navigation bundle for one required string argument, fromScreen.
 * fromBundle throws IllegalArgumentException when that key is absent or maps to null.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class SpotDetailsFragmentArgs(
    val fromScreen: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SpotDetailsFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = SpotDetailsFragmentArgs::class.java.classLoader
            val fromScreen: String
            if (bundle.containsKey("fromScreen")) {
                fromScreen = bundle.getString("fromScreen")
                    ?: throw IllegalArgumentException("Argument \"fromScreen\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"fromScreen\" is missing and does not have an android:defaultValue")
            }
            return SpotDetailsFragmentArgs(fromScreen)
        }
    }
}
