/*
 * Shows progress on the home view model's view, if any, whether or not an error arrives.
 */
package com.ixlelix.android.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private class CompletionCoroutine(private val viewModel: HomeViewModel) {
  suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable?) {
    viewModel.view?.showProgress()
  }
}
