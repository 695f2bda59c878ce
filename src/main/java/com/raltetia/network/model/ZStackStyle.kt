/*
 * Serializable bundle of six optional styling groups; each defaults to null, so a key missing from
 * the input decodes as null instead of failing.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ZStackStyle(
    val container: ZStackContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
)
