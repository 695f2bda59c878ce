/*
 * Holds an amenity's slug, name, visibility, sort order and optional icon URL.
 */
package com.ixlelix.model.dto

data class AmenitiesDTO(
    val slug: String,
    val name: String,
    val visible: Boolean,
    val sortOrder: Int,
    val iconUrl: String?
)
