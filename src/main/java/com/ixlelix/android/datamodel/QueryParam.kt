package com.ixlelix.android.datamodel

/**
 * One extra search query parameter of a search filter, sent as key=value with the search.
 */
data class QueryParam(
    val key: String,
    val value: String
)
