/*
 * Models each kind of node that can appear as a child in a layout variant tree, decoded by
 * kotlinx.serialization. Each subclass wraps one node model in its `node` field and is picked by
 * the discriminator value in its @SerialName. Container cases take child types of this same class
 * or of related sealed sets, so a payload decodes into a recursive tree.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal sealed class LayoutVariantChildren {
    /**
     * This case differs from the others here: its model takes no LayoutVariantWhenPredicate
     * argument, only its own child type.
     */
    @Serializable
    @SerialName(value = "AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "BasicText")
    data class BasicText(val node: BasicTextModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "CatalogStackedCollection")
    data class CatalogStackedCollection(val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    /**
     * CloseButton, CreativeResponse, StaticLink and ToggleButtonStateTrigger take their children
     * from LayoutVariantNonInteractableChildren, not from this class.
     */
    @Serializable
    @SerialName(value = "CloseButton")
    data class CloseButton(val node: CloseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "Column")
    data class Column(val node: ColumnModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "CreativeResponse")
    data class CreativeResponse(val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "DataIcon")
    data class DataIcon(val node: DataIconModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "DataImage")
    data class DataImage(val node: DataImageModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "DataImageCarousel")
    data class DataImageCarousel(val node: DataImageCarouselModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "RichText")
    data class RichText(val node: RichTextModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "Row")
    data class Row(val node: RowModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    /**
     * The scrollable containers take their children from ScrollableLayoutVariantChildren, a
     * separate set, not from this class.
     */
    @Serializable
    @SerialName(value = "ScrollableColumn")
    data class ScrollableColumn(val node: ScrollableColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "ScrollableRow")
    data class ScrollableRow(val node: ScrollableRowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "StaticIcon")
    data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "StaticImage")
    data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "StaticLink")
    data class StaticLink(val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "When")
    data class When(val node: WhenModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()
    @Serializable
    @SerialName(value = "ZStack")
    data class ZStack(val node: ZStackModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()
}
