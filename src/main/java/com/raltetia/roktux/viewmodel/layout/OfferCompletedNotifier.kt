/*
 * Sends a LayoutCompleted UX event, tagged with the view model's plugin id, through the view
 * model's listener.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

internal class OfferCompletedNotifier(private val viewModel: LayoutViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.uxEvent.invoke(RoktUxEvent.LayoutCompleted(viewModel.pluginId))
    }
}
