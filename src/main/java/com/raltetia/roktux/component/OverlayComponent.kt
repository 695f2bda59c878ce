/*
 * Renders an overlay layout as a full-screen backdrop box that hosts a focusable Popup, and draws
 * the single child model inside that popup through the layout factory. The modifier factory
 * resolves the container alignment and the background for the current breakpoint and pressed
 * state. The overlay closes only by sending CloseSelected(true) through onEventSent. That event
 * comes from the popup's dismiss request (back press) or from a backdrop tap when the model allows
 * it. A remembered flag stops the dismiss path from sending a second close after a backdrop tap.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.utils.interceptTap
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class OverlayComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.OverlayUiModel> {

    @androidx.compose.runtime.Composable
    override fun Render(
        model: LayoutSchemaUiModel.OverlayUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // The backdrop tap and the popup's dismiss callback share this flag; once it is true, a
        // later dismiss request sends nothing.
        var isClosedByBackdrop by remember { mutableStateOf(false) }

        // Apply container properties
        val containerProps = model.containerProperties
        // Its arrangement and alignment biases place the child inside the popup's box below.
        val container = modifierFactory.createContainerUiProperties(
            containerProps,
            breakpointIndex,
            isPressed
        )

        // remember has no key, so the choice made from edgeToEdgeDisplay on first composition
        // stays in place even if a later model changes that flag.
        val edgeToEdgeModifier = remember {
            if (model.edgeToEdgeDisplay) {
                Modifier
            } else {
                Modifier.systemBarsPadding()
            }
        }

        // A null result leaves the backdrop transparent.
        val backgroundProps = modifierFactory.createBackground(
            model.ownModifiers,
            breakpointIndex,
            isPressed,
            isDarkModeEnabled
        )

        // The caller's modifier goes on both this outer box and the popup's inner box.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(edgeToEdgeModifier)
                .background(backgroundProps ?: Color.Transparent)
                .then(modifier),
            contentAlignment = Alignment.Center
        ) {
            // dismissOnClickOutside is off because the inner box's tap detector handles outside
            // taps, which lets allowBackdropToClose decide whether they close the overlay.
            Popup(
                alignment = Alignment.Center,
                onDismissRequest = {
                    if (!isClosedByBackdrop) {
                        isClosedByBackdrop = true
                        onEventSent(LayoutContract.LayoutEvent.CloseSelected(true))
                    }
                },
                properties = PopupProperties(
                    focusable = true,
                    dismissOnBackPress = true,
                    dismissOnClickOutside = false
                )
            ) {
                // fillMaxSize makes this box the tappable backdrop, so any tap the content does
                // not take reaches onTap.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            // When allowBackdropToClose is false, taps are still detected but do
                            // nothing.
                            detectTapGestures(
                                onTap = {
                                    if (model.allowBackdropToClose) {
                                        isClosedByBackdrop = true
                                        onEventSent(LayoutContract.LayoutEvent.CloseSelected(true))
                                    }
                                }
                            )
                        }
                        .animateContentSize()
                        .then(modifier),
                    contentAlignment = BiasAlignment(container.arrangementBias, container.alignmentBias)
                ) {
                    // The child's own selfAlignmentBias, when set, overrides the box's content
                    // alignment for the child, with the horizontal bias fixed at centre; for
                    // example, 1f puts the child at bottom centre.
                    val containerAlignment = modifierFactory.createContainerUiProperties(
                        model.child.containerProperties,
                        breakpointIndex,
                        isPressed
                    ).selfAlignmentBias
                    val contentModifier = if (containerAlignment != null) {
                        Modifier.align(BiasAlignment(0f, containerAlignment))
                    } else {
                        Modifier
                    }
                    // onEventSent is passed on unchanged, so events from the child use the same
                    // channel as the close event.
                    factory.CreateComposable(
                        model.child,
                        Modifier
                            // Taps on the content must not reach the backdrop handler
                            .pointerInput(Unit) {
                                interceptTap(PointerEventPass.Main, true) {}
                            }
                            .then(contentModifier),
                        isPressed,
                        offerState,
                        isDarkModeEnabled,
                        breakpointIndex,
                        onEventSent
                    )
                }
            }
        }
    }
}
