/*
 * On an external URL failure, marks the URL closed under the stored id and ignores the string
 * argument. Only after that does it pass the error to the view model.
 */
package com.raltetia.roktux.viewmodel.layout

internal class ExternalUrlFailureCallback(
    private val viewModel: LayoutViewModel,
    private val id: String,
    private val shouldProgress: Boolean,
) : (String, Throwable) -> Unit {
    override fun invoke(
        unused: String,
        throwable: Throwable,
    ) {
        viewModel.onUrlClosed(id, shouldProgress)
        viewModel.handleError(throwable)
    }
}
