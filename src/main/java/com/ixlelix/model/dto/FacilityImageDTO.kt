package com.ixlelix.model.dto

/**
 * A facility photo; urlTemplate holds the size placeholders the image loader fills in.
 */
data class FacilityImageDTO(
    val id: String,
    val urlTemplate: String?,
)
