/*
 * Batches client events and posts each one to the network at most once, using hash strings to spot
 * repeats. postEvent wraps its arguments in an EventRequestModel and emits it into a shared flow.
 * A collector started at construction groups those emissions with chunk, drops duplicates and
 * already-sent events, and passes the rest to processEventQueue. After a successful post, the
 * hashes go into a concurrent set, the real-time store is updated and the hashes plus real-time
 * events are cached as view state. postEvents posts prebuilt network requests directly, and both
 * paths report failures to diagnostics instead of throwing.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.coroutine.chunk
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.utilities.Utils
import com.raltetia.core.utilities.Utils.shouldReportToDiagnostics
import com.raltetia.core.utilities.Utils.toDiagnosticsString
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.model.event.NetworkEventRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal class RoktEventRepositoryImpl(
    roktCoroutineApplicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val roktDiagnosticRepository: RoktDiagnosticRepository,
    private val roktLayoutRepository: RoktLayoutRepository,
    private val domainMapper: DomainMapper,
    private val sessionStore: SessionStore,
    private val realTimeEventStore: RealTimeEventStore,
) : RoktEventRepository {

    /**
     * The flow is created with no replay or buffer, so an emit waits for the collector and
     * emissions made while nobody is subscribed are not kept.
     */
    private val _eventsQueue = MutableSharedFlow<EventRequestModel>()
    /**
     * Several paths add to and read this set: the collector coroutine, postEvents and
     * updateSentEventHashes. The concurrent key set lets them do so without external locking.
     */
    private val _sentEventHashes: MutableSet<String> = ConcurrentHashMap.newKeySet()

    init {
        // The collector lives as long as the application scope, so this repository keeps draining
        // the queue until that scope is cancelled.
        roktCoroutineApplicationScope.launch(ioDispatcher) {
            // The buffer time (25 ms) and capacity (20) are handed to chunk, which decides when a
            // batch is released. distinct then removes equal requests within one batch, and
            // filterSentEvents removes requests posted in earlier batches.
            _eventsQueue.chunk(
                EVENT_REQUEST_BUFFER_MILLIS,
                Queue_Capacity,
            ).collect { chunk ->
                chunk
                    .distinct()
                    .filterSentEvents()
                    .let { filtered ->
                        if (filtered.isNotEmpty()) {
                            processEventQueue(filtered)
                        }
                    }
            }
        }
    }

    /**
     * Filters by getHashString rather than equality, so a request already in _sentEventHashes is
     * dropped even if it is a different instance.
     */
    private fun List<EventRequestModel>.filterSentEvents() =
        this.filter {
            !_sentEventHashes.contains(it.getHashString())
        }

    private suspend fun processEventQueue(events: List<EventRequestModel>) {
        withContext(ioDispatcher) {
            try {
                val networkEventRequest = events.map {
                    domainMapper.getNetworkEventRequest(it)
                }
                // Hashes are recorded only after this call returns. If it throws, the batch is not
                // marked as sent and matching requests are not filtered later.
                datasource.postEvents(networkEventRequest, sessionStore.getSavedSession())
                // Call real-time event store
                realTimeEventStore.batchUpdateEventOccurred(networkEventRequest)
                _sentEventHashes.addAll(events.map { it.getHashString() })
                roktLayoutRepository.cacheExperiencesViewState(
                    ExperiencesViewState(_sentEventHashes, realTimeEventStore.realTimeEvents?.events),
                )
            } catch (e: Throwable) {
                // Errors are swallowed here, so a failing batch never ends the collect loop. Only
                // errors that pass shouldReportToDiagnostics are reported, tagged with the first
                // event's session ID.
                if (e.shouldReportToDiagnostics()) {
                    roktDiagnosticRepository.postDiagnostics(
                        DiagnosticErrorTypeModel.EVENT,
                        diagnosticMessage = e.toDiagnosticsString(),
                        sessionId = events.firstOrNull()?.sessionId,
                    )
                }
            }
        }
    }

    /**
     * Returns once the collector has taken the event, not once it is posted, so callers get no
     * network result or error.
     */
    override suspend fun postEvent(
        event: EventTypeModel,
        sessionId: String,
        parentGuid: String,
        token: String,
        timeStamp: Long?,
        pageInstanceGuid: String,
        objectDataModel: ObjectDataModel,
        extraMetadata: List<EventNameValueModel>,
        attributes: List<EventNameValueModel>,
    ) {
        _eventsQueue.emit(
            EventRequestModel(
                sessionId,
                event,
                token,
                parentGuid,
                pageInstanceGuid,
                UUID.randomUUID().toString(),
                objectDataModel,
                attributes,
                listOf(
                    EventNameValueModel(KEY_CAPTURE_METHOD, CLIENT_PROVIDED),
                    EventNameValueModel(
                        KEY_CLIENT_TIMESTAMP,
                        Utils.roktDateFormat.format(timeStamp?.let { Date(it) } ?: Date()),
                    ),
                ) + extraMetadata,
            ),
        )
    }

    override suspend fun postEvents(eventRequests: List<NetworkEventRequest>) {
        try {
            val filteredEvents = eventRequests.filter {
                !_sentEventHashes.contains(it.getHashString())
            }

            // Returns early when every request was already sent, which also avoids posting an
            // empty list.
            if (filteredEvents.isEmpty()) return

            datasource.postEvents(filteredEvents, sessionStore.getSavedSession())
            _sentEventHashes.addAll(filteredEvents.map { it.getHashString() })
            realTimeEventStore.batchUpdateEventOccurred(filteredEvents)
            roktLayoutRepository.cacheExperiencesViewState(
                ExperiencesViewState(_sentEventHashes, realTimeEventStore.realTimeEvents?.events),
            )
        } catch (e: Throwable) {
            if (e.shouldReportToDiagnostics()) {
                roktDiagnosticRepository.postDiagnostics(
                    DiagnosticErrorTypeModel.EVENT,
                    diagnosticMessage = e.toDiagnosticsString(),
                    sessionId = eventRequests.firstOrNull()?.sessionId,
                )
            }
        }
    }

    /**
     * Returns null when no plugin matches layoutId, the plugin has no config, or no slot offer has
     * the catalog item. For example, status true with a found item queues
     * SignalCartItemInstantPurchase, with catalogItemId as its only attribute.
     */
    override suspend fun postPurchaseEvent(
        layoutId: String,
        catalogItemId: String,
        status: Boolean,
    ) = withContext(ioDispatcher) {
        val savedExperienceResponse = roktLayoutRepository.getSavedExperience()
        val plugin = savedExperienceResponse?.plugins
            ?.firstOrNull { it.plugin.id == layoutId }
        val config = plugin?.plugin?.config ?: return@withContext null
        val catalogItems = config.slots
            ?.flatMap { it.offer?.catalogItems ?: emptyList() }
        val catalogItem = catalogItems
            ?.firstOrNull { item -> item.catalogItemId == catalogItemId }
            ?: return@withContext null
        val sessionId = savedExperienceResponse.sessionId
        val event = if (status) {
            EventTypeModel.SignalCartItemInstantPurchase
        } else {
            EventTypeModel.SignalCartItemInstantPurchaseFailure
        }
        this@RoktEventRepositoryImpl.postEvent(
            sessionId = sessionId,
            event = event,
            parentGuid = catalogItem.instanceGuid,
            token = catalogItem.token,
            attributes = listOf(EventNameValueModel("catalogItemId", catalogItemId)),
        )
    }

    /**
     * Hashes added here make matching requests in both the queued path and postEvents count as
     * already sent.
     */
    override fun updateSentEventHashes(sentEventHashes: Set<String>) {
        _sentEventHashes.addAll(sentEventHashes)
    }

    companion object {
        private const val KEY_CAPTURE_METHOD = "captureMethod"
        private const val CLIENT_PROVIDED = "ClientProvided"
        /**
         * Public, unlike the other keys, so code outside this class can refer to the timestamp
         * metadata name.
         */
        const val KEY_CLIENT_TIMESTAMP = "clientTimeStamp"
        private const val Queue_Capacity = 20
        private const val EVENT_REQUEST_BUFFER_MILLIS = 25L
    }
}
