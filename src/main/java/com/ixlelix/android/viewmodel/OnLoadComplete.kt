/*
 * Ignores both arguments and asks the attached view, if any, to show progress.
 */
package com.ixlelix.android.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class OnLoadComplete(private val homeViewModel: HomeViewModel) {
  suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable?) {
    homeViewModel.view?.showProgress()
  }
}
