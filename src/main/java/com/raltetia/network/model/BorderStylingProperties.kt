/*
 * Holds optional border settings, where every field defaults to null, so decoded JSON may omit any
 * of them.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class BorderStylingProperties(
    val borderRadius: Float? = null,
    val borderColor: ThemeColor? = null,
    val borderWidth: String? = null,
    val borderStyle: BorderStyle? = null,
)
