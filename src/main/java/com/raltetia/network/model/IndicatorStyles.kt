/*
 * Groups an indicator's optional styling property sets; every field defaults to null, so input
 * that omits any of them still deserializes, leaving those groups unset.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class IndicatorStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
    val text: TextStylingProperties? = null,
)
