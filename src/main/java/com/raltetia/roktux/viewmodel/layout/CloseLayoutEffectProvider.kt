/*
 * Each call builds a CloseLayout effect holding an OfferCompletedNotifier, so closing reports
 * completion through this view model.
 */
package com.raltetia.roktux.viewmodel.layout

internal class CloseLayoutEffectProvider(private val viewModel: LayoutViewModel,) : () -> LayoutContract.LayoutEffect {
    override fun invoke(): LayoutContract.LayoutEffect =
        LayoutContract.LayoutEffect.CloseLayout(
            OfferCompletedNotifier(viewModel),
        )
}
