/*
 * Records in the view model's timings repository when the experiences request for one selection
 * starts.
 */
package com.raltetia.roktsdk

import kotlinx.coroutines.flow.FlowCollector

internal class LoadLayoutTimingCollector(
    private val viewModel: RoktViewModel,
    private val currentSelectionId: String,
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Track when we first request the experiences
        viewModel.timingsRepository.setExperiencesRequestStartTime(currentSelectionId)
    }
}
