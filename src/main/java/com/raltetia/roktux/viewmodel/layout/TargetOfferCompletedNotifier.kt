/*
 * Sends a LayoutCompleted UX event tagged with the view model's plugin id, the same event that
 * OfferCompletedNotifier sends.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

internal class TargetOfferCompletedNotifier(private val viewModel: LayoutViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.uxEvent.invoke(RoktUxEvent.LayoutCompleted(viewModel.pluginId))
    }
}
