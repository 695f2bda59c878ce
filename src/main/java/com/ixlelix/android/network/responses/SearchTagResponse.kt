/*
 * Pairs a search tag's text with an integer sort order.
 */
package com.ixlelix.android.network.responses

data class SearchTagResponse(
    val text: String,
    val sortOrder: Int
)
