/*
 * Defines the closed set of node kinds allowed at the outer layout level of a schema tree, and how
 * each kind is decoded. Each subclass wraps one node model. That model's generic arguments fix
 * which children set and which when-predicate type may appear beneath it, so the types limit the
 * nesting when the tree is decoded.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because this class is sealed and serializable, kotlinx.serialization picks the subclass from a
 * class-discriminator field ("type" under default Json settings). Its value must equal one of the
 * SerialName strings below, and an unknown value fails decoding.
 */
@Serializable
public sealed class OuterLayoutSchemaModel {
    /**
     * Its model takes a single type argument, its own children set, and no when-predicate type.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) : OuterLayoutSchemaModel()

    /**
     * Like ProgressControl, StaticLink and ToggleButtonStateTrigger, this limits its children to
     * OuterLayoutNonInteractableChildren rather than OuterLayoutChildren.
     */
    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(val node: CloseButtonModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ProgressControl")
    public data class ProgressControl(val node: ProgressControlModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("Column")
    public data class Column(val node: ColumnModel<OuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("Row")
    public data class Row(val node: RowModel<OuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    /**
     * Both scrollable containers use ScrollableOuterLayoutChildren, so changing what may sit
     * inside them means editing that type.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    public data class ScrollableColumn(val node: ScrollableColumnModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ScrollableRow")
    public data class ScrollableRow(val node: ScrollableRowModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ZStack")
    public data class ZStack(val node: ZStackModel<OuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    /**
     * These leaf models take only the predicate type, so they have no children.
     */
    @Serializable
    @SerialName("BasicText")
    public data class BasicText(val node: BasicTextModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("RichText")
    public data class RichText(val node: RichTextModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(val node: StaticImageModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(val node: StaticIconModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ProgressIndicator")
    public data class ProgressIndicator(val node: ProgressIndicatorModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(val node: StaticLinkModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    /**
     * Overlay and BottomSheet take ModalChildren as their children set.
     */
    @Serializable
    @SerialName("Overlay")
    public data class Overlay(val node: OverlayModel<ModalChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("BottomSheet")
    public data class BottomSheet(val node: BottomSheetModel<ModalChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("CarouselDistribution")
    public data class CarouselDistribution(val node: CarouselDistributionModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("GroupedDistribution")
    public data class GroupedDistribution(val node: GroupedDistributionModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("OneByOneDistribution")
    public data class OneByOneDistribution(val node: OneByOneDistributionModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    /**
     * The SerialName strings are the wire contract. A Kotlin class can be renamed while they stay
     * the same, but changing one breaks existing payloads, and a name shared by two subclasses is
     * rejected when the serializer is built.
     */
    @Serializable
    @SerialName("When")
    public data class When(val node: WhenModel<OuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()
}
