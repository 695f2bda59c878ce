/*
 * Lists the only layout nodes allowed inside an accessibility-grouped layout, as a sealed
 * kotlinx.serialization hierarchy. Each variant wraps a model whose children are again of this
 * type, so nesting stays within these variants.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Layout nodes that may appear as children of an accessibility-grouped layout.
@Serializable
public sealed class AccessibilityGroupedLayoutChildren {

    /**
     * The serial name is the discriminator value written and read for this variant, so renaming it
     * breaks existing data.
     */
    @SerialName("Row")
    @Serializable
    public data class Row(
        val node: RowModel<AccessibilityGroupedLayoutChildren, WhenPredicate>,
    ) : AccessibilityGroupedLayoutChildren()

    @SerialName("Column")
    @Serializable
    public data class Column(
        val node: ColumnModel<AccessibilityGroupedLayoutChildren, WhenPredicate>,
    ) : AccessibilityGroupedLayoutChildren()

    @SerialName("ZStack")
    @Serializable
    public data class ZStack(
        val node: ZStackModel<AccessibilityGroupedLayoutChildren, WhenPredicate>,
    ) : AccessibilityGroupedLayoutChildren()
}
