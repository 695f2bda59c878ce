/*
 * Rebuilds PowerBookingDatePickerDialogArgs from a Bundle, where currentSelection is required. A
 * missing key or a null value throws IllegalArgumentException. If DatesSelected is neither
 * Parcelable nor Serializable, it throws UnsupportedOperationException.
 */
package com.ixlelix.android.ui

import navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

data class PowerBookingDatePickerDialogArgs(
    val currentSelection: DatesSelected,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PowerBookingDatePickerDialogArgs {
            bundle.classLoader = PowerBookingDatePickerDialogArgs::class.java.classLoader
            val __currentSelection : DatesSelected?
            if (bundle.containsKey("currentSelection")) {
                // This checks the DatesSelected class, not the stored value, so the result is the
                // same on every call.
                if (Parcelable::class.java.isAssignableFrom(DatesSelected::class.java) || Serializable::class.java.isAssignableFrom(DatesSelected::class.java)) {
                    // If the stored value is of another type, this cast throws ClassCastException.
                    __currentSelection = bundle.get("currentSelection") as DatesSelected?
                } else {
                    throw UnsupportedOperationException(DatesSelected::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__currentSelection == null) {
                    throw IllegalArgumentException("Argument \"currentSelection\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentSelection\" is missing and does not have an android:defaultValue")
            }
            return PowerBookingDatePickerDialogArgs(__currentSelection)
        }
    }
}
