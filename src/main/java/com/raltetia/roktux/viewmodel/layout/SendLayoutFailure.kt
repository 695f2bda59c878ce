/*
 * Sends a LayoutFailure UX event through the view model's listener; unlike the closed event, it
 * carries no plugin id.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

internal class SendLayoutFailure(private val viewModel: LayoutViewModel,) : () -> Unit {
    override fun invoke() {
        viewModel.uxEvent.invoke(RoktUxEvent.LayoutFailure())
    }
}
