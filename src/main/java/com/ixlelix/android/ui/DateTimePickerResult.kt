package com.ixlelix.android.ui

import java.io.Serializable
import java.util.Calendar

/**
 * A class representing the result of a DateTimePickerDialog. secondaryDateTime
 * will only be set for the START_AND_END and START_TIME_AND_END_TIME types.
 */
data class DateTimePickerResult(
    val dateTime: Calendar,
    val secondaryDateTime: Calendar? = null
) : Serializable
