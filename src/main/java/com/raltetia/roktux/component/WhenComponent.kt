/*
 * Shows or hides its children according to whether the model's predicates hold for the breakpoint,
 * dark mode and offer state, animating with the model's transitions. Visibility is remembered
 * state keyed on the predicate result, so each change of result resets it. A launched effect then
 * switches it on after the first frame. Each non-null child gets its own AnimatedVisibility with
 * the caller's modifier and is rendered through the factory with a bare Modifier.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class WhenComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.WhenUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.WhenUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        val predicateResult = evaluatePredicates(model.predicates, breakpointIndex, isDarkModeEnabled, offerState)
        // Visible from the start only when there is no transition to play
        var showChildren by remember(predicateResult) {
            // Example: a true result with a fade-in enter starts false, so children first compose
            // hidden and the effect below reveals them, letting the fade run. With both
            // transitions None it starts true. A false result recreates this as false and the exit
            // plays.
            mutableStateOf(predicateResult && model.transition.inTransition == EnterTransition.None && model.transition.outTransition == ExitTransition.None)
        }
        // This runs once per result change and only ever turns visibility on; hiding comes from
        // the state reset above.
        LaunchedEffect(key1 = predicateResult) {
            if (predicateResult && !showChildren) {
                showChildren = predicateResult
            }
        }

        model.children.forEach {
            it?.let { composableModel ->
                val visibilityModifier = Modifier.then(modifier)
                AnimatedVisibility(
                    visible = showChildren,
                    modifier = visibilityModifier,
                    enter = model.transition.inTransition,
                    exit = model.transition.outTransition
                ) {
                    modifierFactory.createContainerUiProperties(
                        containerProperties = composableModel.containerProperties,
                        breakpointIndex = breakpointIndex,
                        isChildOfPressButton = isPressed
                    )
                    factory.CreateComposable(
                        model = composableModel,
                        modifier = Modifier,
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
