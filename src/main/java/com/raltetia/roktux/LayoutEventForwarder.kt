/*
 * Hands each layout event raised by the UI to the LayoutViewModel through setEvent, unchanged and
 * unfiltered, on the calling thread.
 */
package com.raltetia.roktux

import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel

/**
 * Forwards layout events from UI to ViewModel.
 */
private class LayoutEventForwarder(
    private val viewModel: LayoutViewModel,
) : Function1<LayoutContract.LayoutEvent, Unit> {
    override fun invoke(event: LayoutContract.LayoutEvent) {
        viewModel.setEvent(event)
    }
}
