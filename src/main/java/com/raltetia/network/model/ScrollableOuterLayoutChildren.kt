/*
 * Declares the closed set of node kinds allowed inside a scrollable outer layout, for decoding
 * with kotlinx.serialization. Each variant wraps one generic model as its node, and all but one
 * pass OuterLayoutWhenPredicate as the predicate type. Column, Row, When and ZStack pass this same
 * sealed class back in as their child type, so decoded trees can nest to any depth, while other
 * variants draw their children from separate sets.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ScrollableOuterLayoutChildren {
    /**
     * AccessibilityGrouped is the one variant whose model takes no predicate type and whose
     * children come from AccessibilityGroupedLayoutChildren instead of this class.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<
            AccessibilityGroupedLayoutChildren
        >
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel<
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(
        val node: CarouselDistributionModel<
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    /**
     * CloseButton, ProgressControl, StaticLink and ToggleButtonStateTrigger each take
     * OuterLayoutNonInteractableChildren as their child type, so content nested in them is decoded
     * from that set, not from this one.
     */
    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        val node: CloseButtonModel<
            OuterLayoutNonInteractableChildren,
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    /**
     * Column recurses through this sealed class, so, for example, a Column holding a Row holding a
     * BasicText decodes as three nested wrappers.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<
            ScrollableOuterLayoutChildren,
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(
        val node: GroupedDistributionModel<
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(
        val node: OneByOneDistributionModel<
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(
        val node: ProgressControlModel<
            OuterLayoutNonInteractableChildren,
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(
        val node: ProgressIndicatorModel<
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel<
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<
            ScrollableOuterLayoutChildren,
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        val node: StaticIconModel<
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel<
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(
        val node: StaticLinkModel<
            OuterLayoutNonInteractableChildren,
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<
            OuterLayoutNonInteractableChildren,
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    /**
     * When also uses this class as its child type, so its children may be any variant listed here,
     * including another When.
     */
    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<
            ScrollableOuterLayoutChildren,
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<
            ScrollableOuterLayoutChildren,
            OuterLayoutWhenPredicate
        >
    ) : ScrollableOuterLayoutChildren()
}
