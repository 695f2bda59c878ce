/*
 * Shows a group of marketing offers inside a NavHost whose one destination draws a column of
 * consecutive offers, starting at the offer index carried in its route. When the target offer
 * index changes after the first composition, the container fades out. The fade callback then swaps
 * the route to the target offer, reports it as the current offer and fades back in. The visible
 * item count depends on the breakpoint and is sent upward whenever it changes, while a missing
 * ViewModelStoreOwner stops rendering with a UI exception event.
 */
package com.raltetia.roktux.component

import android.annotation.SuppressLint
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.GroupedDistributionUiModel
import com.raltetia.modelmapper.uimodel.TransitionUiModel
import com.raltetia.roktux.utils.AnimationState
import com.raltetia.roktux.utils.fadeInOutAnimationModifier
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

@SuppressLint("RestrictedApi")
internal class GroupedDistributionComponent(
    val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<GroupedDistributionUiModel> {

    @Composable
    override fun Render(
        model: GroupedDistributionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (event: LayoutEvent) -> Unit
    ) {

        val navController = rememberNavController()
        // Keyed on the current offer index, so a new current offer rebuilds the start destination
        // instead of keeping the first one.
        val startScreen = remember(key1 = offerState.currentOfferIndex) {
            LayoutVariants.MarketingScreen(offerIndex = offerState.currentOfferIndex)
        }

        val animationState = remember { mutableStateOf(AnimationState.Show) }
        val focusRequester = remember { FocusRequester() }
        // Saveable, so the flag keeps its value when saved state is restored.
        val firstRender = rememberSaveable { mutableStateOf(true) }

        // This effect also runs on first composition; the flag skips that run so the first offer
        // appears without a fade, and only later target changes start the hide and move focus to
        // the container.
        LaunchedEffect(offerState.targetOfferIndex) {
            if (firstRender.value.not()) {
                animationState.value = AnimationState.Hide
                focusRequester.requestFocus()
            } else {
                firstRender.value = false
            }
        }

        // This count bounds the loop below and is also passed to each child as its lastOfferIndex.
        val viewableItems =
            getViewableItems(breakpointIndex, model.viewableItems, offerState.lastOfferIndex)

        LaunchedEffect(viewableItems) {
            onEventSent(LayoutEvent.ViewableItemsChanged(viewableItems = viewableItems))
        }

        val viewModelStoreOwner = LocalViewModelStoreOwner.current
        // The store must be set before NavHost is composed; returning early skips NavHost and the
        // FirstOfferLoaded effect at the end.
        try {
            if (viewModelStoreOwner == null) {
                throw IllegalStateException("NavHost requires a ViewModelStoreOwner to be provided via LocalViewModelStoreOwner")
            }
            navController.setViewModelStore(viewModelStoreOwner.viewModelStore)
        } catch (e: Exception) {
            // Without a view model store the NavHost cannot be shown
            onEventSent(LayoutEvent.UiException(e, true))
            return
        }

        // Each fade phase gets half of a FadeInOutTransition's duration (600 gives 300), and any
        // other transition gives 0.
        val containerModifier = modifierFactory.createModifier(
            model.ownModifiers,
            model.conditionalTransitionModifiers,
            breakpointIndex,
            isPressed,
            isDarkModeEnabled,
            offerState
        ).fadeInOutAnimationModifier(
            animationState.value,
            (model.transition as? TransitionUiModel.FadeInOutTransition)?.let { it.duration / 2 } ?: 0
        ) {
            // Popping before navigating replaces the shown route instead of stacking a new one on
            // top of it.
            navController.popBackStack()
            navController.navigate(LayoutVariants.MarketingScreen(offerState.targetOfferIndex))
            onEventSent(LayoutEvent.SetCurrentOffer(offerState.targetOfferIndex))
            // Switching back to Show fades the container in with the new offer's route in place.
            animationState.value = AnimationState.Show
        }.animateContentSize()
            .then(modifier)
            .semantics { contentDescription = getAccessibilityDescription(offerState) }
            .focusRequester(focusRequester)
            .focusable()

        NavHost(
            navController = navController,
            startDestination = startScreen,
            modifier = containerModifier,
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
        ) {
            composable<LayoutVariants.MarketingScreen> { backStackEntry ->
                val details: LayoutVariants.MarketingScreen =
                    backStackEntry.toRoute<LayoutVariants.MarketingScreen>()

                Column {
                    // Each pass renders offer details.offerIndex + i; with offerIndex 4 and two
                    // viewable items, offers 4 and 5 are drawn.
                    for (i in 0 until viewableItems) {
                        factory.CreateComposable(
                            model = LayoutSchemaUiModel.MarketingUiModel(),
                            modifier = Modifier,
                            isPressed = isPressed,
                            offerState = offerState.copy(
                                currentOfferIndex = details.offerIndex + i,
                                lastOfferIndex = viewableItems
                            ),
                            isDarkModeEnabled = isDarkModeEnabled,
                            breakpointIndex = breakpointIndex
                        ) { event ->
                            when {
                                // With one visible offer, a response selection is flagged as the
                                // last offer before it is forwarded; every other event passes
                                // through unchanged.
                                event is LayoutEvent.ResponseOptionSelected && viewableItems == 1 -> onEventSent(
                                    event.copy(isLastOffer = true)
                                )

                                else -> onEventSent(event)
                            }
                        }
                    }
                }
            }
        }

        // The Unit key makes this run once when the component enters composition, after the store
        // check has passed.
        LaunchedEffect(key1 = Unit) {
            onEventSent(LayoutEvent.FirstOfferLoaded)
        }
    }
}
