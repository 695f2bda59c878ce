/*
 * Maps a stream of event rate responses to EventRateDTO values. Collecting wraps the downstream
 * collector in an EventRateCollector, which converts each response with toEventRateDto and emits
 * it in upstream order.
 */
package com.ixlelix.repository

import com.ixlelix.android.network.responses.EventRateResponse
import com.ixlelix.model.dto.EventRateDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toEventRateDto

/**
 * Maps each event rate response to an [EventRateDTO].
 */
internal class EventRateFlow(private val upstream: Flow<EventRateResponse>) : Flow<EventRateDTO> {
    override suspend fun collect(collector: FlowCollector<EventRateDTO>) {
        // Each collect triggers a new upstream collection, without buffering.
        upstream.collect(EventRateCollector(collector))
    }

    class EventRateCollector(private val collector: FlowCollector<EventRateDTO>) :
        FlowCollector<EventRateResponse> {
        /**
         * One response yields one DTO. A mapper exception propagates to the collect caller.
         */
        override suspend fun emit(value: EventRateResponse) {
            collector.emit(value = value.toEventRateDto())
        }
    }
}
