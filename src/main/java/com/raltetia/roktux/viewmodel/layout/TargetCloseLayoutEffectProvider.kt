/*
 * Each call builds a CloseLayout effect that reports completion through a
 * TargetOfferCompletedNotifier for this view model.
 */
package com.raltetia.roktux.viewmodel.layout

internal class TargetCloseLayoutEffectProvider(private val viewModel: LayoutViewModel) : () -> LayoutContract.LayoutEffect {
    override fun invoke(): LayoutContract.LayoutEffect =
        LayoutContract.LayoutEffect.CloseLayout(
            TargetOfferCompletedNotifier(viewModel),
        )
}
