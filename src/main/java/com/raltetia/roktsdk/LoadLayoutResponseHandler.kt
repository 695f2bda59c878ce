/*
 * Handles a partner experience response for one selection. When the experience type header is
 * "layouts", the response is stored on the view model, timed and handed to success handling. Any
 * other header unloads with NO_OFFERS and sends a placement failure to every listener.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.PartnerExperienceResponse

internal class LoadLayoutResponseHandler(
    private val viewModel: RoktViewModel,
    private val currentSelectionId: String,
) : (PartnerExperienceResponse) -> Unit {

    override operator fun invoke(response: PartnerExperienceResponse) {
        if (response.experienceTypeHeader == "layouts") {
            // Cached responses first restore saved events and record a cache hit before the model
            // is stored.
            if (response.fromCache) {
                viewModel.restoreEvents()
                viewModel.reportCacheHit()
            }
            viewModel.layoutModel = response
            viewModel.captureEventTimeStamps(response, currentSelectionId)
            // The end timestamp is keyed by partnerInfo.selectionId rather than
            // currentSelectionId, and nothing is stamped when no state bag exists.
            viewModel.applicationStateRepository.getExecuteStateBag(viewModel.partnerInfo.selectionId)?.eventEndTimeStamp = System.currentTimeMillis()
            viewModel.eventsCallback?.onShouldHideLoadingIndicator()
            viewModel.roktEventListeners.forEach { roktEventListener: RoktEventListener -> roktEventListener.onEvent(RoktEvent.HideLoadingIndicator) }
            viewModel.safeLaunch {
                viewModel.handleSuccessResponse(
                    response,
                )
            }
            viewModel.sendLoadEvents(response)
        } else {
            viewModel.handleResponseFailure(Rokt.UnloadReasons.NO_OFFERS)
            viewModel.roktEventListeners.forEach { roktEventListener: RoktEventListener ->
                roktEventListener.onEvent(
                    RoktEvent.PlacementFailure(),
                )
            }
        }
    }
}
