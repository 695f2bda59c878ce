/*
 * Decodes and encodes the child nodes of an outer layout as a closed set of kotlinx.serialization
 * polymorphic variants, where each subclass only wraps one model in its node property and its
 * SerialName is the discriminator value. Containers such as Column, Row, When and ZStack take
 * OuterLayoutChildren again, so trees nest to any depth. Every variant passes
 * OuterLayoutWhenPredicate as the predicate type, while some variants narrow the children they
 * accept to other child sets.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Children allowed within OuterLayoutChildren.
 *
 * @see [AccessibilityGrouped](AccessibilityGrouped)
 * @see [BasicText](BasicText)
 * @see [CarouselDistribution](CarouselDistribution)
 * @see [CloseButton](CloseButton)
 * @see [Column](Column)
 * @see [GroupedDistribution](GroupedDistribution)
 * @see [OneByOneDistribution](OneByOneDistribution)
 * @see [ProgressControl](ProgressControl)
 * @see [RichText](RichText)
 * @see [Row](Row)
 * @see [ScrollableColumn](ScrollableColumn)
 * @see [ScrollableRow](ScrollableRow)
 * @see [ToggleButtonStateTrigger](ToggleButtonStateTrigger)
 * @see [When](When)
 * @see [ZStack](ZStack)
 *
 */
@Serializable
internal sealed class OuterLayoutChildren {
    /**
     * Unlike the other containers here, this variant switches its children to
     * AccessibilityGroupedLayoutChildren, so what may appear inside is decided by that class
     * rather than this one.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) : OuterLayoutChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(val node: CarouselDistributionModel<OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    /**
     * CloseButton, ProgressControl, StaticLink and ToggleButtonStateTrigger all take
     * OuterLayoutNonInteractableChildren for their content, so no variant of this class can be
     * decoded directly inside them.
     */
    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(val node: CloseButtonModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    /**
     * Because the child type is this same sealed class, a payload tagged Row whose children hold
     * one tagged Column, which holds one tagged BasicText, decodes into Row, then Column, then
     * BasicText.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<OuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(val node: OneByOneDistributionModel<OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(val node: ProgressControlModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(val node: ProgressIndicatorModel<OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel<OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<OuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    /**
     * The scrollable containers take ScrollableOuterLayoutChildren instead of this class, so their
     * content follows that other variant set.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(val node: ScrollableColumnModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(val node: ScrollableRowModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(val node: StaticLinkModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    /**
     * When nests OuterLayoutChildren exactly as Column does, so the content it wraps may be any
     * variant of this class.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<OuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutChildren()

    /**
     * Each SerialName string is part of the wire format, and renaming one stops payloads using the
     * old name from matching that subclass.
     */
    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<OuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutChildren()
}
