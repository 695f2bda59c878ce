package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Maps snake_case JSON keys to camelCase; all three limits are required integers.
 */
data class DimensionRestrictionsResponse(
        @c_2(("max_height"))
        val maxHeight: Int,
        @c_2(("max_length"))
        val maxLength: Int,
        @c_2(("max_width"))
        val maxWidth: Int
)
