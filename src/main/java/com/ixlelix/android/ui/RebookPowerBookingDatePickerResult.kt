package com.ixlelix.android.ui

import java.io.Serializable
import java.util.Calendar

/**
 * Sent across a Bundle as Serializable, so every field must also be Serializable.
 */
data class RebookPowerBookingDatePickerResult(
    val start: Calendar,
    val end: Calendar,
    val selected: DatesSelected
) : Serializable
