package com.raltetia.roktsdk

import kotlinx.coroutines.CoroutineScope

internal class SendTimingEventAction(
    private val viewModel: RoktViewModel,
    private val selectionId: String,
) {

    /**
     * Posts timings for the selection id fixed at construction.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Upload the timings collected for this selection
        viewModel.timingsRepository.postTimings(selectionId)
    }
}
