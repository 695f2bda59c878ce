/*
 * Reports a network-error unload to the view model when layout loading fails.
 */
package com.raltetia.roktsdk

internal class LoadLayoutFailureAction(
    private val viewModel: RoktViewModel,
) : () -> Unit {

    override operator fun invoke() {
        viewModel.handleResponseFailure(Rokt.UnloadReasons.NETWORK_ERROR)
    }
}
