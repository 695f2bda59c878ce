package com.ixlelix.android.ui

import java.io.Serializable
import java.util.Date

/**
 * Rebook price per day (in currency units, 0 where the day has no rate), passed to the date pickers.
 */
data class RebookDatesPricesInfo(val datePrices: Map<Date, Float>) : Serializable
