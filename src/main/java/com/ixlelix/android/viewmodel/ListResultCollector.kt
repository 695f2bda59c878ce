/*
 * Routes each list result from a flow to the checkout view model: Empty clears the list, success
 * shows the response, and errors go to the list error display.
 */
package com.ixlelix.android.viewmodel

import com.ixlelix.repository.RepositoryResult
import kotlinx.coroutines.flow.FlowCollector

class ListResultCollector(
    private val viewModel: CheckoutViewModel
) : FlowCollector<RepositoryResult<List<*>>> {
    override suspend fun emit(value: RepositoryResult<List<*>>) {
        handleResult(viewModel, value)
    }
}

private suspend fun handleResult(viewModel: CheckoutViewModel, result: RepositoryResult<List<*>>) {
    // An ErrorResult whose error is null changes nothing, so the previous list or error stays on
    // screen.
    when (result) {
        is RepositoryResult.Empty -> viewModel.clearList()
        is RepositoryResult.SuccessResult -> viewModel.showList(result.response)
        is RepositoryResult.ErrorResult -> result.error?.let { viewModel.showListError(it) }
    }
}
