/*
 * Groups six optional styling property sets for a row; each defaults to null, so serialized input
 * may leave out any of them.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RowStyle(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)
