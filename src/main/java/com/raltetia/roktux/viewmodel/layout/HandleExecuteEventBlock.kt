/*
 * Runs the model mapper's response transform. On success it builds layout state for the current
 * offer, and on failure it hands the exception to the view model.
 */
package com.raltetia.roktux.viewmodel.layout

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.handleExecuteEventBlock(
    viewModel: LayoutViewModel,
) {
    val result = viewModel.modelMapper.transformResponse()
    if (result.isSuccess) {
        viewModel.createLayoutState(viewModel.currentOffer)
    } else {
        result.exceptionOrNull()?.let { ex ->
            viewModel.handleError(ex)
        }
    }

}
