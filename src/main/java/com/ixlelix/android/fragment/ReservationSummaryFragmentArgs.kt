/*
 * Rebuilds the summary screen's navigation arguments from a Bundle and checks each key in turn.
 * fromScreen must be present and non-null, searchDataBundle must be present but may hold null, and
 * showOversizeNotice falls back to false. A Bundle holding only the first two keys therefore
 * yields an instance with the notice off.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixlelix.android.ui.SearchDataBundle

data class ReservationSummaryFragmentArgs(
        val fromScreen: String,
        val searchDataBundle: SearchDataBundle?,
        val showOversizeNotice: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReservationSummaryFragmentArgs {
            // Set before any read so that a SearchDataBundle stored in the Bundle can be
            // unmarshalled with this app's classes.
            bundle.setClassLoader(ReservationSummaryFragmentArgs::class.java.classLoader)
            val __fromScreen : String?
            if (bundle.containsKey("fromScreen")) {
                __fromScreen = bundle.getString("fromScreen")
                if (__fromScreen == null) {
                    throw IllegalArgumentException("Argument \"fromScreen\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fromScreen\" is missing and does not have an android:defaultValue")
            }
            val __searchDataBundle : SearchDataBundle?
            if (bundle.containsKey("searchDataBundle")) {
                // The test is on the class, not the stored value, so it gives the same outcome on
                // every call for a given SearchDataBundle type.
                if (Parcelable::class.java.isAssignableFrom(SearchDataBundle::class.java) ||
                        java.io.Serializable::class.java.isAssignableFrom(SearchDataBundle::class.java)) {
                    // Unlike fromScreen, a present key holding null is accepted here.
                    __searchDataBundle = bundle.get("searchDataBundle") as SearchDataBundle?
                } else {
                    throw UnsupportedOperationException(SearchDataBundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"searchDataBundle\" is missing and does not have an android:defaultValue")
            }
            val __showOversizeNotice : Boolean
            if (bundle.containsKey("showOversizeNotice")) {
                __showOversizeNotice = bundle.getBoolean("showOversizeNotice")
            } else {
                __showOversizeNotice = false
            }
            return ReservationSummaryFragmentArgs(__fromScreen, __searchDataBundle, __showOversizeNotice)
        }
    }
}
