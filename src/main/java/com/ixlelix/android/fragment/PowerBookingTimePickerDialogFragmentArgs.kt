/*
 * Holds the navigation arguments for the power-booking time picker: a required day count and two
 * optional Calendar values. fromBundle rebuilds the holder from a Bundle under the keys
 * "num_of_days_selected", "startDateTime" and "endDateTime".
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import java.util.Calendar
import androidx.navigation.NavArgs

data class PowerBookingTimePickerDialogFragmentArgs(
    val numOfDaysSelected: Int,
    val startDateTime: Calendar? = null,
    val endDateTime: Calendar? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PowerBookingTimePickerDialogFragmentArgs {
            // Sets the class loader the Bundle uses when it deserializes stored values such as the
            // Calendars.
            bundle.classLoader = PowerBookingTimePickerDialogFragmentArgs::class.java.classLoader
            val __numOfDaysSelected : Int
            // The day count has no default, so a Bundle without this key cannot produce an
            // instance.
            if (bundle.containsKey("num_of_days_selected")) {
                __numOfDaysSelected = bundle.getInt("num_of_days_selected")
            } else {
                throw IllegalArgumentException(
                        "Required argument \"num_of_days_selected\" is missing and does " +
                                "not have an android:defaultValue"
                )
            }
            val __startDateTime : Calendar?
            if (bundle.containsKey("startDateTime")) {
                // java.util.Calendar implements Serializable, so this check passes and the
                // UnsupportedOperationException branch is not reached.
                if (Parcelable::class.java.isAssignableFrom(Calendar::class.java) ||
                        Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
                    // A stored null gives null; a value of another type makes the cast throw
                    // ClassCastException.
                    __startDateTime = bundle.get("startDateTime") as Calendar?
                } else {
                    throw UnsupportedOperationException(Calendar::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key matches the constructor default of null.
                __startDateTime = null
            }
            val __endDateTime : Calendar?
            if (bundle.containsKey("endDateTime")) {
                if (Parcelable::class.java.isAssignableFrom(Calendar::class.java) ||
                        Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
                    __endDateTime = bundle.get("endDateTime") as Calendar?
                } else {
                    throw UnsupportedOperationException(Calendar::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __endDateTime = null
            }
            // For example, a Bundle holding only num_of_days_selected = 3 yields (3, null, null).
            return PowerBookingTimePickerDialogFragmentArgs(
                    numOfDaysSelected = __numOfDaysSelected, startDateTime = __startDateTime,
                            endDateTime =
                            __endDateTime
            )
        }
    }
}
