/*
 * Defines the node kinds that may appear inside a scrollable container and lets
 * kotlinx.serialization decode them polymorphically. Each subclass wraps a single model in its
 * node property and is chosen by the discriminator value given in its SerialName. Input naming a
 * kind not listed here fails to decode instead of being skipped. Column, Row, ZStack and When type
 * their own children as ScrollableChildren, so nesting recurses through this same set, while
 * controls such as buttons and links use other child sets.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal sealed class ScrollableChildren {

    /**
     * This is the only variant whose model takes no WhenPredicate; its single type argument is
     * AccessibilityGroupedLayoutChildren.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("CatalogResponseButton")
    data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<LayoutVariantNonInteractableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("CatalogStackedCollection")
    data class CatalogStackedCollection(
        val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, WhenPredicate>,
    ) : ScrollableChildren()

    /**
     * CloseButton and ProgressControl restrict their children to
     * OuterLayoutNonInteractableChildren rather than this class.
     */
    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        val node: CloseButtonModel<OuterLayoutNonInteractableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(
        val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    /**
     * Because WhenModel is parameterised by ScrollableChildren, the conditional content can be any
     * kind listed here, including another When.
     */
    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<ScrollableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel<WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel<WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(
        val node: CarouselDistributionModel<WhenPredicate>,
    ) : ScrollableChildren()

    /**
     * Column, Row and ZStack accept ScrollableChildren as children, so layouts can nest to any
     * depth within this set.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<ScrollableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<ScrollableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(
        val node: OneByOneDistributionModel<WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(
        val node: GroupedDistributionModel<WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(
        val node: DataImageModel<WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(
        val node: DataIconModel<WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(
        val node: DataImageCarouselModel<WhenPredicate>,
    ) : ScrollableChildren()

    /**
     * ToggleButtonStateTrigger and StaticLink restrict their children to NonInteractableChildren.
     */
    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<NonInteractableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<ScrollableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<NonInteractableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel<WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        val node: StaticIconModel<WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(
        val node: ProgressControlModel<OuterLayoutNonInteractableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(
        val node: ProgressIndicatorModel<WhenPredicate>,
    ) : ScrollableChildren()
}
