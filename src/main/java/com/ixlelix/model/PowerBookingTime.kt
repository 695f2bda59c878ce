/*
 * Pairs a start and an end Calendar; being Serializable, Java serialization can carry it whole.
 */
package com.ixlelix.model

import java.io.Serializable
import java.util.Calendar

data class PowerBookingTime(
    val startTime: Calendar,
    val endTime: Calendar
) : Serializable
