/*
 * Renders a horizontally paged carousel of offers that shows a computed number of items per
 * screen, with optional peek-through padding at the edges. Each layout pass first measures every
 * page at the final per-item width to find the tallest one. It then lays out a HorizontalPager
 * whose pages all take that height. Swipes are reported through onEventSent, and a change to
 * offerState.targetOfferIndex starts an animated scroll that blocks user scrolling until it ends
 * and then moves focus back to the carousel box.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Pages come from factory, and the container and pager modifiers come from modifierFactory.
 */
internal class CarouselDistributionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.CarouselDistributionUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CarouselDistributionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // The page count is lastOfferIndex + 1, so each index from 0 to lastOfferIndex gets a
        // page; for example, lastOfferIndex 4 gives 5 pages.
        val pagerState = rememberPagerState { offerState.lastOfferIndex + 1 }
        // This flag feeds userScrollEnabled. It is false while a programmatic scroll runs, so a
        // user drag cannot compete with the animation.
        var canScroll by remember { mutableStateOf(true) }
        val focusManager = LocalFocusManager.current
        val focusRequester = remember { FocusRequester() }
        val coroutineScope = rememberCoroutineScope()

        // This is the pager's measured width in pixels, set by onSizeChanged. It stays 0 until the
        // first layout, so the first peek-through calculation sees a width of 0.
        var viewWidth by remember { mutableIntStateOf(0) }
        val allChildrenHeights = remember { mutableStateOf(emptyList<Dp>()) }
        // The tallest measured page height, applied to every page so that all pages match.
        val maxHeight = remember { mutableStateOf(0.dp) }

        val viewableItems = getViewableItems(breakpointIndex, model.viewableItems, offerState.lastOfferIndex)
        // This event is sent on every composition of Render, not only when the count changes.
        onEventSent(LayoutContract.LayoutEvent.ViewableItemsChanged(viewableItems))

        val container = modifierFactory.createContainerUiProperties(model.containerProperties, breakpointIndex, isPressed)

        // Keyed on pagerState, so the collection restarts only if the state object changes.
        // snapshotFlow emits the starting page and then each change, so page 0 is reported as
        // well.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.apply {
                collect { onEventSent(LayoutContract.LayoutEvent.LayoutVariantSwiped(it)) }
            }
        }

        // The scroll is launched in the composition's scope rather than the effect's own scope, so
        // a restart of this effect for a new target does not cancel it directly.
        LaunchedEffect(offerState.targetOfferIndex) {
            coroutineScope.launch {
                // Skipped when the pager is already on the target, for example after the user
                // swiped there.
                if (offerState.targetOfferIndex != pagerState.currentPage) {
                    canScroll = false
                    pagerState.animateScrollToPage(offerState.targetOfferIndex)
                    // SetCurrentOffer is sent only after the animation has finished.
                    onEventSent(LayoutContract.LayoutEvent.SetCurrentOffer(offerState.targetOfferIndex))

                    canScroll = true
                    // Focus is force-cleared and then requested on the Box, with a short delay
                    // between the two calls.
                    focusManager.clearFocus(true)
                    delay(10)
                    focusRequester.requestFocus()
                }
            }
        }

        // The same padding is used below to work out child widths and is passed again to the
        // pager.
        val contentPadding = getPeekThroughDimension(breakpointIndex, viewWidth, model.peekThroughSizeUiModel, viewableItems)

        val pageSpacing = container.gap ?: 0.dp
        val layoutDirection = LocalLayoutDirection.current

        Box(
            modifier = modifier
                .semantics { contentDescription = getAccessibilityDescription(offerState) }
                .focusRequester(focusRequester)
                .focusable()
        ) {
            // SubcomposeLayout allows the pages to be measured before the pager itself is
            // composed.
            SubcomposeLayout(Modifier.fillMaxWidth()) { constraints ->
                val horizontalPadding = (
                    contentPadding.calculateStartPadding(layoutDirection) +
                        contentPadding.calculateEndPadding(layoutDirection)
                    ).toPx()
                val totalSpacing = (pageSpacing * (viewableItems - 1)).toPx()
                // Example: with maxWidth 1000px, padding 100px, a gap of 10px and 3 viewable
                // items, the width is (1000 - 100 - 2 × 10) / 3 = 293px.
                val childWidth = ((constraints.maxWidth - horizontalPadding - totalSpacing) / viewableItems).toInt()
                val childConstraints = constraints.copy(minWidth = childWidth, maxWidth = childWidth)

                // Measure every page at its final width to size the pager to the tallest one
                val childrenHeights = mutableListOf<Dp>()
                for (pageIndex in 0 until pagerState.pageCount) {
                    // Slots are keyed by page index and use a no-op event callback, so these
                    // measuring passes send no events. Only the first measurable of each slot is
                    // measured, and a page that yields none adds no height.
                    val placeable = subcompose(pageIndex) {
                        factory.CreateComposable(
                            LayoutSchemaUiModel.MarketingUiModel(true),
                            Modifier,
                            isPressed,
                            offerState.copy(currentOfferIndex = pageIndex, viewableItems = viewableItems),
                            isDarkModeEnabled,
                            breakpointIndex,
                            { }
                        )
                    }.firstOrNull()?.measure(childConstraints)
                    if (placeable != null) {
                        childrenHeights.add(placeable.height.toDp())
                    }
                }
                allChildrenHeights.value = childrenHeights
                // With no measured pages, the height falls back to 0.dp.
                maxHeight.value = childrenHeights.maxOrNull() ?: 0.dp

                // The pager slot is keyed by the pagerState object, which keeps it separate from
                // the Int page keys. It is measured with the parent's constraints.
                val pagerPlaceable = subcompose(pagerState) {
                    val pagerModifier = modifierFactory.createModifier(
                        model.ownModifiers,
                        model.conditionalTransitionModifiers,
                        breakpointIndex,
                        isPressed,
                        isDarkModeEnabled,
                        offerState
                    ).then(Modifier).onSizeChanged {
                        // Updating viewWidth triggers recomposition, so the peek-through padding
                        // is recomputed from the real width.
                        viewWidth = it.width
                    }
                    // The snap distance is at most viewableItems, so one fling moves at most one
                    // screenful.
                    HorizontalPager(
                        state = pagerState,
                        modifier = pagerModifier,
                        contentPadding = getPeekThroughDimension(
                            breakpointIndex,
                            viewWidth,
                            model.peekThroughSizeUiModel,
                            viewableItems
                        ),
                        pageSize = carouselPageSize(viewableItems),
                        pageSpacing = container.gap ?: 0.dp,
                        verticalAlignment = BiasAlignment.Vertical(container.alignmentBias),
                        flingBehavior = PagerDefaults.flingBehavior(
                            state = pagerState,
                            pagerSnapDistance = PagerSnapDistance.atMost(viewableItems)
                        ),
                        userScrollEnabled = canScroll
                    ) { page ->
                        factory.CreateComposable(
                            LayoutSchemaUiModel.MarketingUiModel(),
                            Modifier.height(maxHeight.value),
                            isPressed,
                            offerState.copy(currentOfferIndex = page, viewableItems = viewableItems),
                            isDarkModeEnabled,
                            breakpointIndex,
                            { event ->
                                coroutineScope.launch {
                                    // Each child event is forwarded inside a launched coroutine.
                                    if (event is LayoutContract.LayoutEvent.ResponseOptionSelected) {
                                        // ResponseOptionSelected is marked with
                                        // isSingleViewableItem only when exactly one item is
                                        // visible. In all other cases events pass through
                                        // unchanged.
                                        if (viewableItems == 1) {
                                            onEventSent(event.copy(isSingleViewableItem = true))
                                        } else {
                                            onEventSent(event)
                                        }
                                    } else {
                                        onEventSent(event)
                                    }
                                }
                            }
                        )
                    }
                }.first().measure(constraints)

                // Only the pager is placed. The measuring slots are never placed, so they are not
                // drawn.
                layout(pagerPlaceable.width, pagerPlaceable.height) {
                    pagerPlaceable.place(0, 0)
                }
            }

            // Keyed on Unit, so FirstOfferLoaded is sent once each time this content enters
            // composition.
            LaunchedEffect(key1 = Unit) {
                onEventSent(LayoutContract.LayoutEvent.FirstOfferLoaded)
            }
        }
    }
}
