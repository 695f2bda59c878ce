/*
 * Holds four image strings (light, dark, alt and title), compared by value.
 */
package com.raltetia.core.model.placement

public data class CreativeImage(
    public val light: String,
    public val dark: String,
    public val alt: String,
    public val title: String
)
