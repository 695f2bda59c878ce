/*
 * Models one child of a stacked collection template as a closed set of serializable variants, each
 * wrapping a single node model in a field named node. kotlinx.serialization chooses the variant by
 * matching the class discriminator against each @SerialName. Column, Row, When and ZStack reuse
 * this same type for their contents, so a payload decodes into a tree of nested children. Every
 * variant fixes LayoutVariantWhenPredicate as the predicate type argument.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CatalogStackedCollectionTemplateNodeChildren {
    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * This variant, StaticLink and ToggleButtonStateTrigger are parameterised by
     * LayoutVariantNonInteractableChildren instead of by this class.
     */
    @Serializable
    @SerialName("CatalogResponseButton")
    data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * Passing this class as the first type argument makes Column recursive, so its contents are
     * decoded through the same variant lookup.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(
        val node: DataIconModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(
        val node: DataImageModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("SlideStateTrigger")
    data class SlideStateTrigger(
        val node: SlideStateTriggerModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        val node: StaticIconModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel<LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * A discriminator that matches none of these names fails decoding unless the Json setup
     * registers a default. The match is case-sensitive, so "Zstack" does not select this variant.
     */
    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>,
    ) : CatalogStackedCollectionTemplateNodeChildren()
}
