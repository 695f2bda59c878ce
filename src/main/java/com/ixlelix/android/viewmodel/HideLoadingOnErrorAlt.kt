/*
 * Asks the attached view, if any, to show its progress indicator.
 */
package com.ixlelix.android.viewmodel

internal suspend fun hideLoadingOnErrorAlt(viewModel: HomeViewModel) {
    viewModel.view?.showProgress()
}
