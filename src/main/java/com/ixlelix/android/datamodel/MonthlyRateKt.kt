/*
 * Extension helpers over MonthlyRate and PriceBreakdown: a "MMM dd - MMM dd" date label, an
 * amenity-based instant-access check, and the base price plus fee.
 */
@file:JvmName("MonthlyRateKt")

package com.ixlelix.android.datamodel

import java.text.SimpleDateFormat

fun PriceBreakdown.dateRangeString(): String {
    val formatter = SimpleDateFormat("MMM dd")
    return "${formatter.format(startDate)} - ${formatter.format(endDate)}"
}

fun MonthlyRate.isInstantAccessAllowed(): Boolean {
    return amenitiesFull?.any { it.slug == "immediate_parking" } == true
}

fun MonthlyRate.totalInitialPrice(): Int = priceInPennies.plus(fee?.totalPrice ?: 0)
