/*
 * Calls dismiss2 on the home view model's view if present, ignoring the collector.
 */
package com.ixlelix.android.viewmodel

import kotlinx.coroutines.flow.FlowCollector

private class EmitRefreshCoroutine(private val viewModel: HomeViewModel) {
  suspend operator fun invoke(collector: FlowCollector<*>) {
    viewModel.view?.dismiss2()
  }
}
