/*
 * Groups optional style sections for a static image; each defaults to null, so
 * kotlinx.serialization decoding accepts input missing any of them.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImageStyles(
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)
