/*
 * Serializable result of a date-time picker, with an optional second date-time.
 */
package com.ixlelix.android.fragment

import java.io.Serializable
import java.util.Calendar

data class DateTimePickerResult(
    val dateTime: Calendar,
    val secondaryDateTime: Calendar? = null
) : Serializable
