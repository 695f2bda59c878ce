/*
 * Renders a layout model as a modal bottom sheet whose child is built by the layout factory, with
 * scrim, shape and insets taken from the model for the current breakpoint. A tap on the child sets
 * a remembered flag that launches a UserInteracted event. Dismissal or back press sends
 * CloseSelected(true), with dismissal first sending UserInteracted if no tap was seen.
 */
package com.raltetia.roktux.component

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.utils.interceptTap
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class BottomSheetComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.BottomSheetUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.BottomSheetUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // A non-null result becomes the scrim color below; null falls back to the default scrim.
        val backgroundBrush = modifierFactory.createBackground(model.ownModifiers, breakpointIndex, isPressed, false)
        var hasUserInteracted by remember { mutableStateOf(false) }
        // Skipping the partial state means the sheet only rests fully expanded or hidden.
        val bottomSheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = {
                if (model.allowBackdropToClose) {
                    true
                } else {
                    // When backdrop closing is off, any change to Hidden is vetoed, so swipes and
                    // scrim taps leave the sheet open.
                    it != SheetValue.Hidden
                }
            },
        )
        // getOrNull yields null when the breakpoint has no entry, for example index 2 with two
        // entries, and the shape then falls back to RectangleShape.
        val childModifiers = model.child.ownModifiers?.getOrNull(breakpointIndex)?.default
        val shape =
            childModifiers?.let { modifierProperties ->
                modifierFactory.createBackgroundShape(modifierProperties)
            } ?: RectangleShape

        ModalBottomSheet(
            onDismissRequest = {
                if (hasUserInteracted.not()) {
                    // Guarantees a dismissal without a prior tap still reports an interaction
                    // before the close event.
                    onEventSent(LayoutContract.LayoutEvent.UserInteracted)
                }
                onEventSent(LayoutContract.LayoutEvent.CloseSelected(true))
            },
            modifier = modifier,
            sheetState = bottomSheetState,
            shape = shape,
            containerColor = Color.Transparent,
            scrimColor = backgroundBrush ?: BottomSheetDefaults.ScrimColor,
            dragHandle = { BottomSheetDefaults.DragHandle() },
            contentWindowInsets = {
                if (model.edgeToEdgeDisplay) {
                    WindowInsets.safeDrawing
                } else {
                    BottomSheetDefaults.windowInsets
                }
            },
            properties = ModalBottomSheetProperties(shouldDismissOnBackPress = false),
        ) {
            // The sheet ignores back presses itself, so a back press closes the layout here
            BackHandler {
                onEventSent(LayoutContract.LayoutEvent.CloseSelected(true))
            }
            val edgeToEdgeModifier = remember {
                if (model.edgeToEdgeDisplay) Modifier.safeDrawingPadding() else Modifier
            }
            factory.CreateComposable(
                model.child,
                Modifier
                    .animateContentSize()
                    .pointerInput(Unit) {
                        // The flag only goes from false to true, so once set it stays set and
                        // onDismissRequest no longer sends its own UserInteracted.
                        interceptTap { hasUserInteracted = true }
                    }.then(edgeToEdgeModifier),
                isPressed,
                offerState,
                isDarkModeEnabled,
                breakpointIndex,
                onEventSent,
            )

            // Send interact event only after interaction is confirmed
            if (hasUserInteracted) {
                // Keyed on Unit, the effect runs when it first enters composition once the flag is
                // true, not on every recomposition.
                LaunchedEffect(key1 = Unit) {
                    onEventSent(LayoutContract.LayoutEvent.UserInteracted)
                }
            }
        }
    }
}
