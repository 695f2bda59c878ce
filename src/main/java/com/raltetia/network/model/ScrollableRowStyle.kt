/*
 * Groups a scrollable row's styling into six optional property sets, serializable via
 * kotlinx.serialization.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ScrollableRowStyle(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)
