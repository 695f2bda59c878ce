/*
 * Maps each node kind in a serialized layout-variant payload to its own Kotlin type, so
 * kotlinx.serialization can decode a tree that mixes node kinds. Each subclass's SerialName string
 * is the class-discriminator value that selects which subclass gets built. Every subclass wraps
 * exactly one generic node model. Its type arguments fix which child types and which When
 * predicate type that node may carry: containers take a children type and the predicate, while
 * leaf nodes take only the predicate.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed and serializable, the class gets a generated polymorphic serializer over exactly
 * these subclasses, so a discriminator matching none of the SerialName values fails with a
 * SerializationException instead of decoding to a default.
 */
@Serializable
sealed class LayoutVariantSchemaModel {

    /**
     * Unlike every other wrapper here, this model takes no predicate type argument, only its own
     * AccessibilityGroupedLayoutChildren type.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * Takes a template node type for its entries in place of a general children type.
     */
    @Serializable
    @SerialName("CatalogStackedCollection")
    data class CatalogStackedCollection(
        val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<LayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * Its children are typed as LayoutVariantNonInteractableChildren, the same as CloseButton,
     * StaticLink and ToggleButtonStateTrigger, so changing this argument changes what the decoder
     * accepts beneath this node.
     */
    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(
        val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(
        val node: DataIconModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(
        val node: DataImageModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(
        val node: DataImageCarouselModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<LayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * Both scrollable containers use ScrollableLayoutVariantChildren, not the
     * LayoutVariantChildren type that Column and Row use.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(
        val node: ScrollableColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(
        val node: ScrollableRowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        val node: CloseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        val node: StaticIconModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<LayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * Payload strings are matched exactly against these SerialName values, so renaming a Kotlin
     * class is harmless, but editing one of the strings stops existing payloads from decoding.
     */
    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<LayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()
}
