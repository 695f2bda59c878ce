/*
 * Reducer that moves only the target offer. An in-range index sends view state and sets
 * targetOffer, leaving currentOffer in both the state and the view model untouched. Any other
 * index keeps the state and, when closeOnComplete is set, dismisses the layout.
 */
package com.raltetia.roktux.viewmodel.layout

internal class UpdateTargetOfferReducer(
    private val targetOfferIndex: Int,
    private val viewModel: LayoutViewModel,
) : (LayoutUiState) -> LayoutUiState {
    override fun invoke(currentUiState: LayoutUiState): LayoutUiState =
        when (targetOfferIndex) {
            in 0..currentUiState.offerUiState.lastOfferIndex -> {
                // We don't set currentOffer here, only the target offer
                viewModel.sendViewState(targetOfferIndex)
                currentUiState.copy(
                    offerUiState = currentUiState.offerUiState.copy(
                        targetOffer = targetOfferIndex,
                    ),
                )
            }
            else -> {
                // For example, index -1 or lastOfferIndex + 1 ends here. The dismiss event is sent
                // before the close effect is set.
                when {
                    viewModel.pluginModel.settings.closeOnComplete -> {
                        viewModel.sendViewState(isDismissed = true)
                        viewModel.sendDismissEvent("NO_MORE_OFFERS_TO_SHOW")
                        viewModel.setEffect(
                            TargetCloseLayoutEffectProvider(viewModel),
                        )
                    }
                }
                currentUiState
            }
        }
}
