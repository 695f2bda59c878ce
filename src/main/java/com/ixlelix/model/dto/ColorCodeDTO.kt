/*
 * Carries a text value plus primary and secondary color strings for each display mode.
 */
package com.ixlelix.model.dto

data class ColorCodeDTO(
    val darkModePrimaryColor: String,
    val darkModeSecondaryColor: String,
    val lightModePrimaryColor: String,
    val lightModeSecondaryColor: String,
    val text: String
)
