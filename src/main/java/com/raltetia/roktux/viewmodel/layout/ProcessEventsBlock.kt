/*
 * Coroutine block that hands the whole event list to the view model's event queue without
 * filtering it.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktPlatformEvent
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.processEventsBlock(
    viewModel: LayoutViewModel,
    events: List<RoktPlatformEvent>,
) {
        viewModel.processEventQueue(events)
    }
