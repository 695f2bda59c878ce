/*
 * Reports an external URL as closed, by the id it receives, with the shouldProgress flag fixed at
 * construction.
 */
package com.raltetia.roktux.viewmodel.layout

internal class ExternalUrlClosedCallback(
    private val viewModel: LayoutViewModel,
    private val shouldProgress: Boolean,
) : (String) -> Unit {
    override fun invoke(urlId: String) {
        viewModel.onUrlClosed(urlId, shouldProgress)
    }
}
