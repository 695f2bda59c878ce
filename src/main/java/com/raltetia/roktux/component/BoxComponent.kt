/*
 * Draws a box layout model as a Compose Box whose children overlap in one area. The box's
 * properties and modifier are resolved for the current breakpoint and press state through
 * ModifierFactory. Each non-null child is then given an alignment modifier and drawn through
 * LayoutUiModelFactory with the same press, offer, dark-mode and breakpoint state.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class BoxComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.BoxUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.BoxUiModel,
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
        // The caller's modifier is chained after the modifiers built from the model, so the
        // model's own sizing and styling come first in the chain.
        val ownModifier = modifierFactory.createModifier(
            ownModifiers = model.ownModifiers,
            conditionalTransitionModifiers = model.conditionalTransitionModifiers,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
        ).then(modifier)

        Box(
            modifier = ownModifier,
            contentAlignment = containerProperties.let {
                // Arrangement bias sets the horizontal position and alignment bias the vertical
                // one, on Compose's bias scale where -1 is start or top and 1 is end or bottom, so
                // 0 and 0 centre the content.
                BiasAlignment(
                    horizontalBias = it.arrangementBias,
                    verticalBias = it.alignmentBias,
                )
            },
        ) {
            model.children.filterNotNull().forEach { childModel ->
                val wrappedChildModel = childModel.findWrappedChild()
                val childContainerProperties = modifierFactory.createContainerUiProperties(
                    containerProperties = wrappedChildModel.containerProperties,
                    breakpointIndex = breakpointIndex,
                    isPressed = isPressed,
                )
                var childModifier: Modifier = Modifier
                // One self-alignment value is used for both axes, so 1 pins the child to the
                // bottom-end corner and -1 to the top-start; a child with no value falls back to
                // the box's content alignment.
                childContainerProperties.selfAlignmentBias?.let { selfAlignmentBias ->
                    childModifier = childModifier.then(
                        BiasAlignment(
                            horizontalBias = (selfAlignmentBias as Number).toFloat(),
                            verticalBias = selfAlignmentBias.toFloat(),
                        ).let { Modifier.align(it) },
                    )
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
