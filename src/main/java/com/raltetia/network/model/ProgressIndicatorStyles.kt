package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * @property container apply container styling
 * @property background apply background
 * @property border apply border
 * @property dimension apply dimension
 * @property flexChild apply to the flex child element
 * @property spacing apply spacing to the element, such as margin and padding
 */
@Serializable
data class ProgressIndicatorStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
    val border: BorderStylingProperties? = null,
    val dimension: DimensionStylingProperties? = null,
    val flexChild: FlexChildStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)
