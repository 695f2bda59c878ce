/*
 * Wraps required text styling; with no default, decoding input that lacks text fails.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class InLineTextStyle(
    public val text: InlineTextStylingProperties
)
