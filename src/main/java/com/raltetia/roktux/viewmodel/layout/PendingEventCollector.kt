/*
 * Collects batches of platform events and drops any event already in the view model's sent events.
 * It calls the event queue only when at least one event remains, so a fully sent batch is skipped.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktPlatformEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PendingEventCollector(private val viewModel: LayoutViewModel,) :
    FlowCollector<List<RoktPlatformEvent>> {
        override suspend fun emit(events: List<RoktPlatformEvent>) {
            val unique = events.c0().filter { it !in viewModel._sentEvents }
            if (unique.isNotEmpty()) {
                viewModel.processEventQueue(unique)
            }
        }
    }
