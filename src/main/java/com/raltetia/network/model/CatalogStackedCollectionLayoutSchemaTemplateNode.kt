/*
 * A sealed hierarchy for serialization in which each of two variants wraps one layout node, and
 * the serial name picks which variant a payload decodes to.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
// Only Column and Row nodes are allowed here
public sealed class CatalogStackedCollectionLayoutSchemaTemplateNode {
    /**
     * Decoded when the class discriminator reads "Column"; the wrapped node is typed with
     * LayoutSchemaModel and WhenPredicate.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(
        public val node: ColumnModel<LayoutSchemaModel, WhenPredicate>,
    ) : CatalogStackedCollectionLayoutSchemaTemplateNode()

    /**
     * Mirrors Column; any discriminator value other than "Row" or "Column" fails to decode.
     */
    @Serializable
    @SerialName("Row")
    public data class Row(
        public val node: RowModel<LayoutSchemaModel, WhenPredicate>,
    ) : CatalogStackedCollectionLayoutSchemaTemplateNode()
}
