/*
 * Holds optional inline text styling values for serialization; every field defaults to null, so
 * any property missing from the input decodes as null instead of being required.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class InlineTextStylingProperties(
    val textColor: ThemeColor? = null,
    val fontSize: Float? = null,
    val fontFamily: String? = null,
    val fontWeight: FontWeight? = null,
    val baselineTextAlign: FontBaselineAlignment? = null,
    val fontStyle: FontStyle? = null,
    val textTransform: TextTransform? = null,
    val letterSpacing: Float? = null,
    val textDecoration: TextDecoration? = null
)
