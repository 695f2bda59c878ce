package com.ixlelix.model.search.airport

/**
 * SearchTag attached to an AirportRate
 */
data class SearchTag(val text: String, val sortOrder: Int)
