/*
 * Represents a template node as either a column or a row, each wrapping its layout model; sealed
 * polymorphic serialization picks the subtype by its serial name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class CatalogStackedCollectionTemplateNode {
    /**
     * A discriminator value of "Column" selects this subtype, so renaming it stops matching
     * payloads.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(
        val node: ColumnModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNode()

    @Serializable
    @SerialName("Row")
    public data class Row(
        val node: RowModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNode()
}
