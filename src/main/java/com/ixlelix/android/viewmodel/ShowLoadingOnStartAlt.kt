/*
 * Asks the attached view, if any, to run dismiss2, and does nothing else.
 */
package com.ixlelix.android.viewmodel

internal suspend fun showLoadingOnStartAlt(viewModel: HomeViewModel) {
    viewModel.view?.dismiss2()
}
