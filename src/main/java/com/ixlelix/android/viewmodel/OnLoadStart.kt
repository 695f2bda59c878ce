/*
 * Asks the attached view, if any, to show loading, ignoring the collector.
 */
package com.ixlelix.android.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class OnLoadStart(private val homeViewModel: HomeViewModel) {
  suspend operator fun invoke(collector: FlowCollector<*>) {
    homeViewModel.view?.showLoading()
  }
}
