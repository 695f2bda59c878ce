/*
 * Supplies the kotlinx.serialization serializer for the sealed ScrollableOuterLayoutChildren
 * hierarchy, so a polymorphic child can be encoded and decoded as whichever of its seventeen
 * listed subclasses it is. The object is itself a no-argument function, so it can be handed to
 * anything that expects a factory of that serializer. Each call to invoke builds a fresh
 * SealedClassSerializer; no state is shared between calls.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/** Builds the polymorphic serializer for the sealed [ScrollableOuterLayoutChildren] hierarchy. */
@OptIn(InternalSerializationApi::class)
internal object ScrollableOuterLayoutChildrenCachedSerializerDelegate : (() -> KSerializer<ScrollableOuterLayoutChildren>) {
    /**
     * The two arrays are matched by position, so the Nth class must sit beside its own serializer.
     * Adding a subclass means adding it to both arrays at the same index. A missing or shifted
     * entry would pair a class with the wrong serializer or make the lengths differ, which
     * SealedClassSerializer rejects. When decoding, the subclass is chosen by the serial name the
     * format reads from the input. A name that matches none of the listed subclasses fails at
     * decode time rather than at construction.
     */
    override fun invoke(): KSerializer<ScrollableOuterLayoutChildren> =
        SealedClassSerializer(
            "com.raltetia.network.model.ScrollableOuterLayoutChildren",
            ScrollableOuterLayoutChildren::class,
            arrayOf(
                ScrollableOuterLayoutChildren.AccessibilityGrouped::class,
                ScrollableOuterLayoutChildren.BasicText::class,
                ScrollableOuterLayoutChildren.CarouselDistribution::class,
                ScrollableOuterLayoutChildren.CloseButton::class,
                ScrollableOuterLayoutChildren.Column::class,
                ScrollableOuterLayoutChildren.GroupedDistribution::class,
                ScrollableOuterLayoutChildren.OneByOneDistribution::class,
                ScrollableOuterLayoutChildren.ProgressControl::class,
                ScrollableOuterLayoutChildren.ProgressIndicator::class,
                ScrollableOuterLayoutChildren.RichText::class,
                ScrollableOuterLayoutChildren.Row::class,
                ScrollableOuterLayoutChildren.StaticIcon::class,
                ScrollableOuterLayoutChildren.StaticImage::class,
                ScrollableOuterLayoutChildren.StaticLink::class,
                ScrollableOuterLayoutChildren.ToggleButtonStateTrigger::class,
                ScrollableOuterLayoutChildren.When::class,
                ScrollableOuterLayoutChildren.ZStack::class,
            ),
            arrayOf(
                ScrollableOuterLayoutChildren.AccessibilityGrouped.serializer(),
                ScrollableOuterLayoutChildren.BasicText.serializer(),
                ScrollableOuterLayoutChildren.CarouselDistribution.serializer(),
                ScrollableOuterLayoutChildren.CloseButton.serializer(),
                ScrollableOuterLayoutChildren.Column.serializer(),
                ScrollableOuterLayoutChildren.GroupedDistribution.serializer(),
                ScrollableOuterLayoutChildren.OneByOneDistribution.serializer(),
                ScrollableOuterLayoutChildren.ProgressControl.serializer(),
                ScrollableOuterLayoutChildren.ProgressIndicator.serializer(),
                ScrollableOuterLayoutChildren.RichText.serializer(),
                ScrollableOuterLayoutChildren.Row.serializer(),
                ScrollableOuterLayoutChildren.StaticIcon.serializer(),
                ScrollableOuterLayoutChildren.StaticImage.serializer(),
                ScrollableOuterLayoutChildren.StaticLink.serializer(),
                ScrollableOuterLayoutChildren.ToggleButtonStateTrigger.serializer(),
                ScrollableOuterLayoutChildren.When.serializer(),
                ScrollableOuterLayoutChildren.ZStack.serializer(),
            ),
        )
}
