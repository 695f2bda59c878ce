/*
 * Holds the two required navigation arguments of the monthly details screen and rebuilds them from
 * a Bundle. The bundle is rejected when either key is absent or maps to null.
 */
package com.ixlelix.android.ui.search

import Z2.NavArgs
import android.os.Bundle

data class MonthlyDetailsFragmentArgs(
    val fromScreen: String,
    val lastAction: String
) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle) = MonthlyDetailsFragmentArgs(
            bundle.run {
                // Sets the class loader before any value is read, so bundle contents resolve with
                // this class's loader.
                setClassLoader(MonthlyDetailsFragmentArgs::class.java.classLoader)
                // A missing key and a present-but-null value fail with different messages, so the
                // exception text shows which case occurred. Neither argument has a default.
                if (!containsKey("fromScreen")) {
                    throw IllegalArgumentException("Required argument \"fromScreen\" is missing and does not have an android:defaultValue")
                }
                getString("fromScreen") ?: throw IllegalArgumentException("Argument \"fromScreen\" is marked as non-null but was passed a null value.")
            },
            bundle.run {
                if (!containsKey("lastAction")) {
                    throw IllegalArgumentException("Required argument \"lastAction\" is missing and does not have an android:defaultValue")
                }
                getString("lastAction") ?: throw IllegalArgumentException("Argument \"lastAction\" is marked as non-null but was passed a null value.")
            }
        )
    }
}
