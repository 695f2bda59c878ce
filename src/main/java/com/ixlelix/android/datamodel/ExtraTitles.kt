package com.ixlelix.android.datamodel

import J6.c_2

/**
 * All three fields are non-null strings, keyed in JSON as name, type and value.
 */
data class ExtraTitles(
    @c_2("name")
    val name: String,
    @c_2("type")
    val type: String,
    @c_2("value")
    val value: String
)
