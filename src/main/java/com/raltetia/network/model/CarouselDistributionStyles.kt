/*
 * Groups the optional style property sets of a carousel distribution; each defaults to null, so
 * keys missing from the input deserialize without error.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CarouselDistributionStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
)
