/*
 * Rebuilds the date picker's navigation arguments from a Bundle. The "currentSelection" entry must
 * exist and be non-null, or IllegalArgumentException is thrown. If DatesSelected is neither
 * Parcelable nor Serializable, UnsupportedOperationException is thrown instead. The bundle's class
 * loader is set first, so stored objects unmarshal with this app's classes.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixlelix.android.ui.DatesSelected
import java.io.Serializable

data class PowerBookingDatePickerDialogFragmentArgs(
    val currentSelection: DatesSelected
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PowerBookingDatePickerDialogFragmentArgs {
            bundle.classLoader = PowerBookingDatePickerDialogFragmentArgs::class.java.classLoader
            val __currentSelection : DatesSelected?
            if (bundle.containsKey("currentSelection")) {
                // This type check runs on every call, whatever value the bundle holds.
                if (Parcelable::class.java.isAssignableFrom(DatesSelected::class.java) ||
                        Serializable::class.java.isAssignableFrom(DatesSelected::class.java)) {
                    // The cast accepts null, so the null check below is what enforces the non-null
                    // rule.
                    __currentSelection = bundle.get("currentSelection") as DatesSelected?
                    if (__currentSelection == null) {
                        throw IllegalArgumentException("Argument \"currentSelection\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(DatesSelected::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentSelection\" is missing and does not have an android:defaultValue")
            }
            return PowerBookingDatePickerDialogFragmentArgs(__currentSelection)
        }
    }
}
