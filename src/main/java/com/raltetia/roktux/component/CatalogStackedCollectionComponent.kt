/*
 * Renders a catalog stacked collection as a Compose Column whose own modifier, cross-axis
 * alignment and vertical arrangement come from container properties resolved for the current
 * breakpoint and press state. Each non-null child gets a modifier built from its wrapped child's
 * weight and self-alignment, and is drawn through LayoutUiModelFactory. Stretch, whether set on
 * the column or on a child, is never passed on as an alignment. Instead it switches the column to
 * its minimum intrinsic width, and a child's request reaches the column through a remembered flag
 * that lasts across recompositions.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class CatalogStackedCollectionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.CatalogStackedCollectionUiModel> {
    @Suppress("LongMethod")
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CatalogStackedCollectionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        val containerProperties = modifierFactory.createContainerUiProperties(
            containerProperties = model.containerProperties,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
        )

        // Set once any child asks to stretch across the column's cross axis
        val isChildCrossAlignmentStretch = remember { mutableStateOf(false) }

        // The model's own modifiers come first, then the caller's modifier, then the optional
        // intrinsic-width constraint.
        val ownModifier = modifierFactory.createModifier(
            ownModifiers = model.ownModifiers,
            conditionalTransitionModifiers = model.conditionalTransitionModifiers,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
        ).then(modifier)
            .then(
                if (containerProperties.alignmentBias == AlignmentUiModel.Stretch.bias ||
                    isChildCrossAlignmentStretch.value
                ) {
                    // Sizing the column to its minimum intrinsic width gives stretching children
                    // a bounded width to fill.
                    Modifier.width(IntrinsicSize.Min)
                } else {
                    Modifier
                },
            )

        Column(
            modifier = ownModifier,
            horizontalAlignment = when (containerProperties.alignmentBias) {
                // Stretch is not a position. Children start at the leading edge, and stretching is
                // handled through the intrinsic width instead.
                AlignmentUiModel.Stretch.bias -> AlignmentUiModel.Start.bias
                else -> containerProperties.alignmentBias
            }.let { bias ->
                BiasAlignment.Horizontal(bias)
            },
            verticalArrangement = containerProperties.verticalArrangement,
        ) {
            model.children.filterNotNull().forEach { childModel ->
                val wrappedChildModel = childModel.findWrappedChild()
                val childContainerProperties = modifierFactory.createContainerUiProperties(
                    containerProperties = wrappedChildModel.containerProperties,
                    breakpointIndex = breakpointIndex,
                    isPressed = isPressed,
                )

                var childModifier: Modifier = Modifier
                // Weight divides the column's leftover height in proportion, so children with
                // weights 1 and 2 and 300 px to spare get 100 and 200 px.
                childContainerProperties.weight?.let { weight ->
                    childModifier = childModifier.then(
                        Modifier.weight(weight = (weight as Number).toFloat()),
                    )
                }
                childContainerProperties.selfAlignmentBias?.let { selfAlignmentBias ->
                    val selfAlignmentBiasFloat = (selfAlignmentBias as Number).toFloat()
                    // Comparing the float with Stretch's bias separates a stretch request from a
                    // positional bias.
                    if (selfAlignmentBiasFloat == AlignmentUiModel.Stretch.bias) {
                        // The flag is read above when ownModifier is built, so setting it during
                        // this pass changes the column width on the following recomposition;
                        // nothing in this method sets it back to false.
                        isChildCrossAlignmentStretch.value = true
                    } else {
                        // Any other value moves only this child horizontally, for example -1 to
                        // the leading edge and 1 to the trailing edge, and overrides the column's
                        // horizontalAlignment for that child.
                        childModifier = childModifier.then(
                            BiasAlignment.Horizontal(
                                bias = selfAlignmentBiasFloat,
                            ).let { Modifier.align(it) },
                        )
                    }
                }

                factory.CreateComposable(
                    layoutPlugin = childModel,
                    modifier = childModifier,
                    isPressed = isPressed,
                    offerState = offerState,
                    isDarkModeEnabled = isDarkModeEnabled,
                    breakpointIndex = breakpointIndex,
                    onEventSent = onEventSent,
                )
            }
        }
    }
}
