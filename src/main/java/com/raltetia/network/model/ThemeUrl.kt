/*
 * Serializable URL pair: the light value is required, and the dark value defaults to null when
 * omitted.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ThemeUrl(
    val light: String,
    val dark: String? = null,
)
