/*
 * Renders a marketing layout variant by resolving a per-offer MarketingViewModel and drawing the
 * UI model from its state inside a row. Render builds a MarketingComponent for the current offer
 * index, takes the view model factory from it, and observes the view state. Only a Success state
 * draws anything. Visibility changes, user interaction and child events go into the view model
 * through setEvent, while the view model's effects are collected and forwarded to the caller's
 * onEventSent, so data flows down from offerState and events flow back up.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.a0_2
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.modelmapper.uimodel.HeightUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.di.layout.LocalLayoutComponent
import com.raltetia.roktux.di.variants.marketing.MarketingComponent
import com.raltetia.roktux.extensions.transformHeightForAllMatching
import com.raltetia.roktux.utils.componentVisibilityChange
import com.raltetia.roktux.utils.onUserInteractionDetected
import com.raltetia.roktux.viewmodel.base.BaseContract
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import com.raltetia.roktux.viewmodel.variants.MarketingVariantContract
import com.raltetia.roktux.viewmodel.variants.MarketingViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * The factory draws the child UI model taken from the view model's state, not the incoming
 * MarketingUiModel, whose only use here is its preRenderMeasure flag.
 */
internal class LayoutVariantMarketingComponent(private val factory: LayoutUiModelFactory) :
    ComposableComponent<LayoutSchemaUiModel.MarketingUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.MarketingUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // Layout-level component read from the composition local and handed to MarketingComponent
        // as its first argument.
        val layoutComponent = LocalLayoutComponent.current
        // Remembered per offer index, so it is rebuilt from the current offer index and custom
        // state whenever currentOfferIndex changes.
        val marketingComponent = remember(offerState.currentOfferIndex) {
            // Custom state is looked up by the index as a string, e.g. index 2 reads key "2"; a
            // missing entry falls back to an empty map.
            MarketingComponent(
                layoutComponent,
                offerState.currentOfferIndex,
                offerState.offerCustomStates[offerState.currentOfferIndex.toString()] ?: emptyMap()
            )
        }
        // Keying by the offer index gives each offer its own view model in the store owner, so
        // moving from offer 0 to 1 creates a new instance instead of reusing one built with offer
        // 0's custom state.
        val viewModel: MarketingViewModel = viewModel(
            key = offerState.currentOfferIndex.toString(),
            factory = marketingComponent.get(MarketingViewModel.MarketingViewModelFactory::class.java)
        )
        val viewState = viewModel.viewState.collectAsStateWithLifecycle().value

        when (viewState) {
            // Empty and Error states draw nothing, so the row and its child are absent until a
            // Success arrives.
            BaseContract.BaseViewState.Empty -> { }
            is BaseContract.BaseViewState.Error -> { }
            is BaseContract.BaseViewState.Success -> {

                // With pre-render measurement enabled, own modifiers whose height matches the parent
                // are switched to wrap content so that they don't interfere with the measurement
                val adjustedMarketingState = if (model.preRenderMeasure && viewState.value.uiModel.ownModifiers?.any { it.default.height == HeightUiModel.MatchParent } == true) {
                    // Only uiModel is replaced in the copy, so creativeCopy and customState stay
                    // the same values that are read again below.
                    viewState.value.copy(
                        uiModel = viewState.value.uiModel.transformHeightForAllMatching(
                            { stateBlock -> stateBlock.default.height == HeightUiModel.MatchParent },
                            HeightUiModel.WrapContent
                        )
                    )
                } else {
                    viewState.value
                }

                Row(
                    modifier = modifier
                        .semantics {
                            a0_2.w0(this, true)
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A visibility change reports true only when the content is visible, not
                    // obscured and correctly sized, e.g. a visible but obscured offer sends false
                    // for that index.
                    factory.CreateComposable(
                        model = adjustedMarketingState.uiModel,
                        modifier = Modifier
                            .componentVisibilityChange(
                                { index, visibilityInfo ->
                                    viewModel.setEvent(
                                        LayoutContract.LayoutEvent.OfferVisibilityChanged(
                                            index,
                                            visibilityInfo.visible && !visibilityInfo.obscured && !visibilityInfo.incorrectlySized
                                        )
                                    )
                                },
                                viewModel.currentOffer,
                            )
                            .onUserInteractionDetected {
                                // Any detected interaction is routed to the view model rather than
                                // straight to the parent, which hears of it only through an
                                // effect.
                                viewModel.setEvent(LayoutContract.LayoutEvent.UserInteracted)
                            },
                        isPressed = isPressed,
                        offerState = offerState.copy(
                            creativeCopy = viewState.value.creativeCopy,
                            customState = viewState.value.customState
                        ),
                        isDarkModeEnabled = isDarkModeEnabled,
                        breakpointIndex = breakpointIndex,
                        onEventSent = { event -> viewModel.setEvent(event) },
                    )
                }
            }
        }

        // Keyed on the effect flow, so collection restarts when a new view model for another offer
        // index supplies a different flow, and it is cancelled when Render leaves composition.
        LaunchedEffect(viewModel.effect) {
            viewModel.effect.onEach { effect ->
                when (effect) {
                    is MarketingVariantContract.LayoutVariantEffect.SetSignalViewed -> {
                        // The view model's viewed signal becomes a parent layout event carrying
                        // the offer id.
                        onEventSent(LayoutContract.LayoutEvent.SignalViewed(effect.offerId))
                    }
                    is MarketingVariantContract.LayoutVariantEffect.PropagateEvent -> {
                        // Wrapped events are passed up to the parent unchanged.
                        onEventSent(effect.event)
                    }
                }
            }.collect()
        }
    }
}
