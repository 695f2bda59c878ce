package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Builds the sealed serializer for LayoutSchemaModel; subclasses and their serializers are paired by position.
 */
@OptIn(InternalSerializationApi::class)
internal val cachedSerializerDelegate: () -> KSerializer<LayoutSchemaModel> = {
    SealedClassSerializer(
        serialName = "com.raltetia.network.model.LayoutSchemaModel",
        baseClass = LayoutSchemaModel::class,
        subclasses = arrayOf(LayoutSchemaModel.AccessibilityGrouped::class, LayoutSchemaModel.BasicText::class, LayoutSchemaModel.BottomSheet::class, LayoutSchemaModel.CarouselDistribution::class, LayoutSchemaModel.CatalogResponseButton::class, LayoutSchemaModel.CatalogStackedCollection::class, LayoutSchemaModel.CloseButton::class, LayoutSchemaModel.Column::class, LayoutSchemaModel.CreativeResponse::class, LayoutSchemaModel.DataIcon::class, LayoutSchemaModel.DataImage::class, LayoutSchemaModel.DataImageCarousel::class, LayoutSchemaModel.GroupedDistribution::class, LayoutSchemaModel.OneByOneDistribution::class, LayoutSchemaModel.Overlay::class, LayoutSchemaModel.ProgressControl::class, LayoutSchemaModel.ProgressIndicator::class, LayoutSchemaModel.RichText::class, LayoutSchemaModel.Row::class, LayoutSchemaModel.ScrollableColumn::class, LayoutSchemaModel.ScrollableRow::class, LayoutSchemaModel.SlideStateTrigger::class, LayoutSchemaModel.StaticIcon::class, LayoutSchemaModel.StaticImage::class, LayoutSchemaModel.StaticLink::class, LayoutSchemaModel.ToggleButtonStateTrigger::class, LayoutSchemaModel.When::class, LayoutSchemaModel.ZStack::class),
        subclassSerializers = arrayOf(LayoutSchemaModel.AccessibilityGrouped.serializer(), LayoutSchemaModel.BasicText.serializer(), LayoutSchemaModel.BottomSheet.serializer(), LayoutSchemaModel.CarouselDistribution.serializer(), LayoutSchemaModel.CatalogResponseButton.serializer(), LayoutSchemaModel.CatalogStackedCollection.serializer(), LayoutSchemaModel.CloseButton.serializer(), LayoutSchemaModel.Column.serializer(), LayoutSchemaModel.CreativeResponse.serializer(), LayoutSchemaModel.DataIcon.serializer(), LayoutSchemaModel.DataImage.serializer(), LayoutSchemaModel.DataImageCarousel.serializer(), LayoutSchemaModel.GroupedDistribution.serializer(), LayoutSchemaModel.OneByOneDistribution.serializer(), LayoutSchemaModel.Overlay.serializer(), LayoutSchemaModel.ProgressControl.serializer(), LayoutSchemaModel.ProgressIndicator.serializer(), LayoutSchemaModel.RichText.serializer(), LayoutSchemaModel.Row.serializer(), LayoutSchemaModel.ScrollableColumn.serializer(), LayoutSchemaModel.ScrollableRow.serializer(), LayoutSchemaModel.SlideStateTrigger.serializer(), LayoutSchemaModel.StaticIcon.serializer(), LayoutSchemaModel.StaticImage.serializer(), LayoutSchemaModel.StaticLink.serializer(), LayoutSchemaModel.ToggleButtonStateTrigger.serializer(), LayoutSchemaModel.When.serializer(), LayoutSchemaModel.ZStack.serializer()),
    )
}
