/*
 * Renders a row layout model as a Compose Row and hands each child to the layout factory. The
 * row's modifier chain starts with the model's own modifiers, then the caller's modifier. It may
 * then be held to its intrinsic minimum height and made horizontally scrollable. Each non-null
 * child is unwrapped only to read its container properties, which become weight, vertical
 * self-alignment or fill-height modifiers, while the wrapped model is what gets rendered. A
 * stretching child sets state that makes the row match heights on the next composition.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class RowComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.RowUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.RowUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // Row properties for the current breakpoint; their alignment bias drives both the height
        // rule and the vertical alignment below.
        val rowProperties = modifierFactory.createContainerUiProperties(
            containerProperties = model.containerProperties,
            breakpointIndex = breakpointIndex,
            isChildOfPressButton = isPressed
        )
        // Set once a child stretches vertically, so the row takes its intrinsic minimum height
        var shouldMatchHeight by remember { mutableStateOf(false) }
        // The caller's modifier is appended after the model's own modifiers.
        val draw = modifierFactory.createModifier(
            ownModifiers = model.ownModifiers,
            conditionalTransitionModifiers = model.conditionalTransitionModifiers,
            breakpointIndex = breakpointIndex,
            isChildOfPressButton = isPressed,
            isDarkMode = isDarkModeEnabled,
            offerState = offerState
        ).then(modifier)
        // Intrinsic minimum height bounds the row to its tallest child, so fillMaxHeight on
        // stretching children fills the row rather than all available space. shouldMatchHeight is
        // set only while children compose, after this line runs, so it applies from the following
        // recomposition.
        val drawWithAlignment = if (rowProperties.alignmentBias == AlignmentUiModel.Stretch.bias || shouldMatchHeight) {
            draw.height(IntrinsicSize.Min)
        } else {
            draw
        }
        val stylesAfterScroll = if (model.isScrollable) {
            drawWithAlignment.horizontalScroll(rememberScrollState())
        } else {
            drawWithAlignment
        }
        // Row has no stretch vertical alignment, so Stretch becomes Start and stretching is done
        // per child with fillMaxHeight below.
        val alignment = if (rowProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
            AlignmentUiModel.Start.bias
        } else {
            rowProperties.alignmentBias
        }
        Row(
            modifier = stylesAfterScroll,
            horizontalArrangement = rowProperties.horizontalArrangement,
            verticalAlignment = BiasAlignment.Vertical(alignment)
        ) {
            model.children.forEach {
                it?.let {
                    // Properties come from the unwrapped child, but the wrapper is what is passed
                    // to the factory.
                    val data = it.findWrappedChild()
                    val childProperties = modifierFactory.createContainerUiProperties(
                        containerProperties = data.containerProperties,
                        breakpointIndex = breakpointIndex,
                        isChildOfPressButton = isPressed
                    )
                    // The cast widens the Modifier companion to the Modifier type so the var can
                    // hold chains.
                    var styles = Modifier as Modifier
                    val weight = childProperties.weight
                    if (weight != null) {
                        styles = styles.then(Modifier.weight(weight.toFloat()))
                    }

                    // A child's own alignment overrides the row's; Stretch turns into
                    // fillMaxHeight and flags the row for intrinsic height.
                    childProperties.selfAlignmentBias?.let { align ->
                        if (align.toFloat() == AlignmentUiModel.Stretch.bias) {
                            shouldMatchHeight = true
                            styles = styles.then(Modifier.fillMaxHeight())
                        } else {
                            styles = styles.then(Modifier.align(BiasAlignment.Vertical(align.toFloat())))
                        }
                    }
                    // In a stretching row every child fills the height, in addition to any
                    // self-alignment added above.
                    if (rowProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                        styles = styles.then(Modifier.fillMaxHeight())
                    }
                    factory.CreateComposable(
                        model = it,
                        modifier = styles,
                        isChildOfCaptionButton = isPressed,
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
