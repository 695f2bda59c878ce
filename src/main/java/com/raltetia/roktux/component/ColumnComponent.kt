/*
 * Renders a column layout model as a Compose Column, with child placement driven by the model's
 * container properties. Container properties are resolved once for the current breakpoint and
 * press state. Those properties, the model's own and conditional modifiers, and the caller's
 * modifier form the column's modifier. Each non-null child is then composed through the factory
 * with its own modifier for weight and horizontal alignment. A remembered flag, set while the
 * children are walked, records whether any child asked to stretch. Because the column modifier is
 * built before the children run, that flag only affects the column on a later composition.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.AlignmentUiModel.Start
import com.raltetia.modelmapper.uimodel.AlignmentUiModel.Stretch
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Needs a factory to render children and a modifier factory to resolve container properties and
 * modifiers for both the column and each child.
 */
internal class ColumnComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.ColumnUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.ColumnUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // Resolved once per composition and reused for the column's own alignment and inside the
        // child loop, so every child sees the same container alignment.
        val containerUiProperties = modifierFactory.createContainerUiProperties(
            model.containerProperties,
            breakpointIndex,
            isPressed
        )
        // Starts false and is only ever set to true in the child loop; remember keeps it across
        // recompositions, so once a child stretches the column keeps intrinsic height.
        var isFillMaxWidthByAnyChildAlignment by remember {
            mutableStateOf(false)
        }
        // Modifier order is model modifiers, then the caller's modifier, then the intrinsic
        // height, then scrolling.
        Column(
            modifier = modifierFactory.createModifier(
                model.ownModifiers,
                model.conditionalTransitionModifiers,
                breakpointIndex,
                isPressed,
                isDarkModeEnabled,
                offerState
            )
                .then(modifier)
                .then(if (containerUiProperties.alignmentBias == Stretch.bias || isFillMaxWidthByAnyChildAlignment) {
                    // Stretched content requires intrinsic sizing of the column
                    Modifier.height(IntrinsicSize.Min)
                } else {
                    // No-op when the container is not stretched and no child has stretched yet.
                    Modifier
                })
                .then(if (model.isScrollable) {
                    // The remembered scroll state keeps the scroll position across recompositions.
                    Modifier.verticalScroll(rememberScrollState())
                } else {
                    Modifier
                }),
            verticalArrangement = containerUiProperties.verticalArrangement,
            horizontalAlignment = BiasAlignment.Horizontal(
                if (containerUiProperties.alignmentBias == Stretch.bias) {
                    // For a stretched container, children are placed at the start and widened with
                    // fillMaxWidth instead, since stretching is done by width rather than by
                    // alignment.
                    Start.bias
                } else {
                    containerUiProperties.alignmentBias
                }
            )
        ) {
            // Null entries in children are skipped without leaving a slot.
            model.children.forEach { uiModel ->
                uiModel?.let {
                    // Layout properties are read from the wrapped child, but the original uiModel
                    // is what gets rendered below.
                    val wrappedModel = uiModel.findWrappedChild()
                    // Starts empty and gains weight, alignment and fill modifiers in that order.
                    var childModifier: Modifier = Modifier
                    val childContainerProperties = modifierFactory.createContainerUiProperties(
                        properties = wrappedModel.containerProperties,
                        breakpointIndex = breakpointIndex,
                        isPressed = isPressed
                    )
                    // Weight goes through ColumnScope, so weighted children share the column's
                    // remaining height in proportion to their weights.
                    childContainerProperties.weight?.let {
                        childModifier = childModifier.then(Modifier.weight(weight = it.toFloat()))
                    }
                    childContainerProperties.selfAlignmentBias?.let {
                        // The bias is converted to Float before comparing with Stretch.bias; a
                        // matching child fills the width and marks the column for intrinsic
                        // height.
                        if (it.toFloat() == Stretch.bias) {
                            isFillMaxWidthByAnyChildAlignment = true
                            childModifier = childModifier.then(Modifier.fillMaxWidth())
                        } else {
                            // Any other self-alignment overrides the column's horizontal alignment
                            // for this child only.
                            childModifier = childModifier.then(
                                Modifier.align(BiasAlignment.Horizontal(it.toFloat()))
                            )
                        }
                    }
                    // A stretched container widens every child, even one that already set its own
                    // self-alignment.
                    if (containerUiProperties.alignmentBias == Stretch.bias) {
                        childModifier = childModifier.then(Modifier.fillMaxWidth())
                    }
                    // The pressed, offer, dark mode and breakpoint context is passed down
                    // unchanged, so nested components resolve their styles against the same state.
                    factory.CreateComposable(
                        model = uiModel,
                        modifier = childModifier,
                        isPressed = isPressed,
                        offerState = offerState,
                        isDarkModeEnabled = isDarkModeEnabled,
                        breakpointIndex = breakpointIndex,
                        onEventSent = onEventSent
                    )
                }
            }
        }
    }
}
