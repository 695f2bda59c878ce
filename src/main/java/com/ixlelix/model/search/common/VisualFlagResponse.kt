package com.ixlelix.model.search.common

/**
 * Visual flag response
 *
 * @property title Title of the visual flag
 * @property description Description of the visual flag
 * @property icon Icon for the visual flag
 * @property type Type of the visual flag
 */
public data class VisualFlagResponse(
    val title: String,
    val description: String,
    val icon: String,
    val type: String,
)
