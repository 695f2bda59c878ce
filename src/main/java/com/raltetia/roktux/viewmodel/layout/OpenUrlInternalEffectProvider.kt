/*
 * Each call builds an OpenUrlInternal effect for the stored url and id. Its close and failure
 * callbacks report back to the same view model and carry the same shouldProgress flag.
 */
package com.raltetia.roktux.viewmodel.layout

internal class OpenUrlInternalEffectProvider(
    private val url: String,
    private val id: String,
    private val viewModel: LayoutViewModel,
    private val shouldProgress: Boolean,
) : () -> LayoutContract.LayoutEffect {
    override fun invoke(): LayoutContract.LayoutEffect =
        LayoutContract.LayoutEffect.OpenUrlInternal(
            url = url,
            urlId = id,
            onClose = InternalUrlClosedCallback(viewModel, shouldProgress),
            onFailure = InternalUrlFailureCallback(viewModel, id, shouldProgress),
        )
}
