/*
 * Value type naming one icon; equality compares the name alone.
 */
package com.raltetia.core.model.placement

public data class CreativeIcon(
    public val name: String
)
