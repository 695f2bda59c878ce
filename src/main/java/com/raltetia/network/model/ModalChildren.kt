/*
 * Defines the closed set of node kinds that can appear as children in a modal layout tree, which
 * kotlinx.serialization decodes polymorphically. Each subclass wraps exactly one model, and its
 * @SerialName is the discriminator value that selects it, so renaming one changes what the payload
 * must contain. The type arguments limit nesting: some containers recurse into this same set,
 * while others take children from a different children type. Every subclass except
 * AccessibilityGrouped uses OuterLayoutWhenPredicate as its condition type.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, the plugin can build its polymorphic serializer from exactly these
 * subclasses, and a discriminator value not listed here fails decoding.
 */
@Serializable
internal sealed class ModalChildren {
    /**
     * Column, ZStack, Row and When take ModalChildren as their child type, so modal trees can nest
     * to any depth through them.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<ModalChildren, OuterLayoutWhenPredicate>) :
        ModalChildren()

    /**
     * ScrollableColumn and ScrollableRow take their children from ScrollableOuterLayoutChildren
     * instead, so only kinds in that set may appear inside them.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(val node: ScrollableColumnModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>) :
        ModalChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<ModalChildren, OuterLayoutWhenPredicate>) : ModalChildren()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<ModalChildren, OuterLayoutWhenPredicate>) : ModalChildren()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(val node: ScrollableRowModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>) :
        ModalChildren()

    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<ModalChildren, OuterLayoutWhenPredicate>) : ModalChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(val node: ProgressIndicatorModel<OuterLayoutWhenPredicate>) :
        ModalChildren()

    /**
     * ProgressControl, ToggleButtonStateTrigger, StaticLink and CloseButton draw their content
     * from OuterLayoutNonInteractableChildren rather than from this class.
     */
    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(val node: ProgressControlModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) :
        ModalChildren()

    /**
     * The distribution, image, icon, text and progress indicator models take only the predicate
     * type and no child type.
     */
    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(val node: CarouselDistributionModel<OuterLayoutWhenPredicate>) :
        ModalChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(val node: OneByOneDistributionModel<OuterLayoutWhenPredicate>) :
        ModalChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<OuterLayoutWhenPredicate>) :
        ModalChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<OuterLayoutWhenPredicate>) : ModalChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<OuterLayoutWhenPredicate>) : ModalChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) :
        ModalChildren()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(val node: StaticLinkModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) :
        ModalChildren()

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(val node: CloseButtonModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) :
        ModalChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel<OuterLayoutWhenPredicate>) : ModalChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<OuterLayoutWhenPredicate>) : ModalChildren()

    /**
     * AccessibilityGrouped is the only subclass with no OuterLayoutWhenPredicate argument, and its
     * children come from AccessibilityGroupedLayoutChildren.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) :
        ModalChildren()
}
