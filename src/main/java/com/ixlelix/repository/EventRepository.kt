/*
 * Fetches events from the API and maps each response into DTOs. A single event comes back as an
 * RxJava Observable and a time-window search as a Single. Performer events come back as a
 * coroutine Flow wrapped in RepositoryResult, so callers get loading and error states as values
 * instead of exceptions.
 */
package com.ixlelix.repository

import app.api.IxleLixApi2
import app.mapper.toPerformerEventsDTO
import app.mapper.toEventDTO
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.network.requests.ParkingSearchQueryBuilder
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.model.dto.PerformerEventsDTO
import com.ixlelix.android.network.responses.EventResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import timber.log.Timber
import io.reactivex.Observable
import io.reactivex.Single
import java.time.ZonedDateTime

class EventRepository(private val api: IxleLixApi2) {

    fun getEvent(eventId: String) : Observable<EventDTO> =
        api.getEventObservable(eventId).map {
            it.toEventDTO()
        }

    fun getEvents(startTime: ZonedDateTime, endTime: ZonedDateTime, destinationId: Long) : Single<List<EventDTO>> {
        // The time window and destination become query parameters, and the call asks for pages of
        // 100. Only one request is made, so only the events in that one response are mapped.
        val params = ParkingSearchQueryBuilder()
            .pageSize(100)
            .startsAt(startTime)
            .endsAt(endTime)
            .destinationId(destinationId)
            .toMap()

        return api.getEvents(params).map {
            toEventDTOs(it)
        }
    }

    // Emits Empty first, then the mapped result; failures are logged and emitted as an ErrorResult.
    fun getPerformerEvents(performerId: Long): Flow<RepositoryResult<PerformerEventsDTO>> {
        // The explicit type argument lets the flow emit Empty, SuccessResult and ErrorResult,
        // which are different subtypes of the same result type.
        return flow<RepositoryResult<PerformerEventsDTO>> {
            emit(RepositoryResult.Empty)
            val performerEventsResponse = api.getPerformerEvents(performerId)
            val performerEventDTO = performerEventsResponse.toPerformerEventsDTO()
            emit(RepositoryResult.SuccessResult(performerEventDTO))
        }.catch { exception ->
            Timber.e(exception)
            // catch handles failures from the steps above it, after Empty has already been
            // emitted. A collector then sees Empty followed by ErrorResult. A null exception
            // message falls back to a fixed text.
            emit(RepositoryResult.ErrorResult(ErrorResponse(message = exception.message ?: "Unknown API Error")))
        }
    }


    /**
     * Keeps the order of the list and maps each response with toEventDTO.
     */
    private fun toEventDTOs(events: List<EventResponse>): List<EventDTO> {
        return events.map { it.toEventDTO() }
    }
}
