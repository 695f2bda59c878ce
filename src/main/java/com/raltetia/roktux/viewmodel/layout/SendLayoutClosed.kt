/*
 * Sends a LayoutClosed UX event, tagged with the view model's plugin id, through the view model's
 * listener.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

internal class SendLayoutClosed(private val viewModel: LayoutViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.uxEvent.invoke(RoktUxEvent.LayoutClosed(viewModel.pluginId))
    }
}
