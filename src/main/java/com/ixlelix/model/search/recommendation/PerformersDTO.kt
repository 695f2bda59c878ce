/*
 * Holds one performer's name, URL and numeric ID.
 */
package com.ixlelix.model.search.recommendation

data class PerformersDTO(
    val url: String,
    val name: String,
    val performerId: Long
)
