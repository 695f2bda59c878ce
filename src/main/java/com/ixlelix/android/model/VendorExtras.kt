package com.ixlelix.android.model

import J6.c_2

/**
 * The annotation maps the JSON key popularity_score onto this property, and the value is null when
 * that key is missing.
 */
data class VendorExtras(
    @c_2("popularity_score")
    val popularityScore: Double?,
)
