/*
 * Search filter whose text fields default to empty strings.
 */
package com.ixlelix.android.datamodel

data class SearchFilter(
    val title: String = "",
    val description: String = "",
    val slug: String = "",
    val queryParams: List<QueryParam>? = null
)
