/*
 * Rebuilds the time picker dialog's arguments from a navigation Bundle, reading one required count
 * and two optional Calendar values. The class loader is set first so that serialized Calendar
 * entries can be unpacked. A missing count throws IllegalArgumentException, while a missing start
 * or end time becomes null.
 */
package com.ixlelix.android.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.util.Calendar

/**
 * Contains arguments for [PowerBookingTimePickerDialog]
 *
 * @property numOfDaysSelected Stores the number of days selected in the current power booking flow
 * @property startDateTime Initially selected start time, if any
 * @property endDateTime Initially selected end time, if any
 */
data class PowerBookingTimePickerDialogArgs(
    val numOfDaysSelected: Int,
    val startDateTime: Calendar?,
    val endDateTime: Calendar?,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PowerBookingTimePickerDialogArgs {
            bundle.setClassLoader(PowerBookingTimePickerDialogArgs::class.java.classLoader)
            val __numOfDaysSelected : Int
            if (bundle.containsKey("num_of_days_selected")) {
                // The required key is snake_case and the optional keys are camelCase; each
                // spelling must match whatever writes the Bundle.
                __numOfDaysSelected = bundle.getInt("num_of_days_selected")
            } else {
                throw IllegalArgumentException("Required argument \"num_of_days_selected\" is " +
                        "missing and does not have an android:defaultValue")
            }
            val __startDateTime : Calendar?
            if (bundle.containsKey("startDateTime")) {
                if (Parcelable::class.java.isAssignableFrom(Calendar::class.java) ||
                        Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
                    // A key that is present with a null value also yields null, and a value of
                    // another type fails the cast with ClassCastException.
                    __startDateTime = bundle.get("startDateTime") as Calendar?
                } else {
                    throw UnsupportedOperationException(Calendar::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // With no start time, the dialog falls back to a default derived from the current
                // time.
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
            // Values are passed by position in declaration order: count, start, end.
            return PowerBookingTimePickerDialogArgs(__numOfDaysSelected, __startDateTime, __endDateTime)
        }
    }
}
