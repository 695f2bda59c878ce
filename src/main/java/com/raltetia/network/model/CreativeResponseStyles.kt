/*
 * Bundles optional styling property groups into one value that kotlinx.serialization can encode
 * and decode.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing key decodes as unset.
 */
@Serializable
public data class CreativeResponseStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)
