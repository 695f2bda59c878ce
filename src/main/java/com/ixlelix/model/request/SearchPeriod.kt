package com.ixlelix.model.request

import androidx.annotation.Keep

/**
 * Kept so that shrinking does not strip or rename starts and ends, whose names are used as they
 * stand.
 */
@Keep
class SearchPeriod(
    val starts: String,
    val ends: String
)
