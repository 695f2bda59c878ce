/*
 * Serializable holder of optional styling groups, each nullable and defaulting to null when its
 * key is absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the serializer, and each property name is used as the serialized
 * key.
 */
@Serializable
internal data class OneByOneDistributionStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null
)
