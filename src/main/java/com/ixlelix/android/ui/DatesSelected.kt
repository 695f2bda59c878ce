package com.ixlelix.android.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * The days picked in the power booking date picker, passed to and returned from it.
 */
@Parcelize
data class DatesSelected(val selectedDates: List<Date>) : Parcelable
