/*
 * Reducer that moves to a new offer. An index in 0..lastOfferIndex becomes both the current and
 * the target offer. Any other index returns the state unchanged and, only when closeOnComplete is
 * set, closes the layout.
 */
package com.raltetia.roktux.viewmodel.layout

internal class UpdateOfferReducer(
    private val newOfferIndex: Int,
    private val viewModel: LayoutViewModel,
) : (LayoutUiState) -> LayoutUiState {
    override fun invoke(currentUiState: LayoutUiState): LayoutUiState =
        when (newOfferIndex) {
            in 0..currentUiState.offerUiState.lastOfferIndex -> {
                // The view model field is set first because handleNextOfferLoaded and the copy
                // below read it back.
                viewModel.currentOffer = newOfferIndex
                viewModel.sendViewState(newOfferIndex)
                viewModel.handleNextOfferLoaded(viewModel.currentOffer)
                currentUiState.copy(
                    offerUiState = currentUiState.offerUiState.copy(
                        currentOffer = viewModel.currentOffer,
                        targetOffer = viewModel.currentOffer,
                    ),
                )
            }
            else -> {
                // For example, with lastOfferIndex 2, index 3 ends here. Dismissal is sent before
                // the close effect is scheduled.
                when {
                    viewModel.pluginModel.settings.closeOnComplete -> {
                        viewModel.sendViewState(isDismissed = true)
                        viewModel.sendDismissEvent("NO_MORE_OFFERS_TO_SHOW")
                        viewModel.setEffect(CloseLayoutEffectProvider(viewModel))
                    }
                }

                currentUiState
            }
        }
}
