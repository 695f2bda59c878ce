package com.ixlelix.android.network.requests

import androidx.annotation.Keep

/**
 * Start and end values of a search period
 */
@Keep
data class SearchPeriodRequest(val starts: String, val ends: String)
