/*
 * Serializable bundle of five optional style groups for rich text; each defaults to null, so
 * decoding accepts input that omits any of them.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class RichTextStyle(
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val text: TextStylingProperties? = null,
)
