/*
 * Supplies, as a zero-argument function, the serializer kotlinx.serialization uses to read and
 * write the ScrollableChildren sealed hierarchy. Each call pairs every listed subclass with that
 * subclass's generated serializer and wraps them in a SealedClassSerializer named after the fully
 * qualified base type. On decoding, the class discriminator in the input picks the subclass whose
 * descriptor serial name matches it; on encoding, the runtime class of the value picks the
 * serializer. A subtype left out of both lists can be neither encoded nor decoded through this
 * serializer.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer that covers every ScrollableChildren subtype.
@OptIn(InternalSerializationApi::class)
internal object ScrollableChildrenCachedSerializerDelegate : () -> KSerializer<ScrollableChildren> {
    /**
     * The two arrays are matched by position, so the class at index i must sit beside its own
     * serializer at index i, and adding or removing a subtype means editing both lists at the same
     * place. SealedClassSerializer throws at construction if the arrays differ in length or if two
     * subclasses share a serial name. Each call builds a new serializer instead of returning a
     * stored one.
     */
    override fun invoke(): KSerializer<ScrollableChildren> =
        SealedClassSerializer(
            "com.raltetia.network.model.ScrollableChildren",
            ScrollableChildren::class,
            arrayOf(
                ScrollableChildren.AccessibilityGrouped::class,
                ScrollableChildren.BasicText::class,
                ScrollableChildren.CarouselDistribution::class,
                ScrollableChildren.CatalogResponseButton::class,
                ScrollableChildren.CatalogStackedCollection::class,
                ScrollableChildren.CloseButton::class,
                ScrollableChildren.Column::class,
                ScrollableChildren.CreativeResponse::class,
                ScrollableChildren.DataIcon::class,
                ScrollableChildren.DataImage::class,
                ScrollableChildren.DataImageCarousel::class,
                ScrollableChildren.GroupedDistribution::class,
                ScrollableChildren.OneByOneDistribution::class,
                ScrollableChildren.ProgressControl::class,
                ScrollableChildren.ProgressIndicator::class,
                ScrollableChildren.RichText::class,
                ScrollableChildren.Row::class,
                ScrollableChildren.StaticIcon::class,
                ScrollableChildren.StaticImage::class,
                ScrollableChildren.StaticLink::class,
                ScrollableChildren.ToggleButtonStateTrigger::class,
                ScrollableChildren.When::class,
                ScrollableChildren.ZStack::class
            ),
            arrayOf(
                ScrollableChildren.AccessibilityGrouped.serializer(),
                ScrollableChildren.BasicText.serializer(),
                ScrollableChildren.CarouselDistribution.serializer(),
                ScrollableChildren.CatalogResponseButton.serializer(),
                ScrollableChildren.CatalogStackedCollection.serializer(),
                ScrollableChildren.CloseButton.serializer(),
                ScrollableChildren.Column.serializer(),
                ScrollableChildren.CreativeResponse.serializer(),
                ScrollableChildren.DataIcon.serializer(),
                ScrollableChildren.DataImage.serializer(),
                ScrollableChildren.DataImageCarousel.serializer(),
                ScrollableChildren.GroupedDistribution.serializer(),
                ScrollableChildren.OneByOneDistribution.serializer(),
                ScrollableChildren.ProgressControl.serializer(),
                ScrollableChildren.ProgressIndicator.serializer(),
                ScrollableChildren.RichText.serializer(),
                ScrollableChildren.Row.serializer(),
                ScrollableChildren.StaticIcon.serializer(),
                ScrollableChildren.StaticImage.serializer(),
                ScrollableChildren.StaticLink.serializer(),
                ScrollableChildren.ToggleButtonStateTrigger.serializer(),
                ScrollableChildren.When.serializer(),
                ScrollableChildren.ZStack.serializer()
            )
        )
}
