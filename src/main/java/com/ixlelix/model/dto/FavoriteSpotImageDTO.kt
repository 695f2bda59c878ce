/*
 * Image metadata for a favorite spot, where every field may be null.
 */
package com.ixlelix.model.dto

data class FavoriteSpotImageDTO(
    val id: String?,
    val version: String?,
    val centerX: Int?,
    val centerY: Int?,
    val order: Int?,
    val urlTemplate: String?
)
