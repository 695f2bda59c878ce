/*
 * Splits a batch of UX platform events into two paths. Ordinary events become network event
 * requests that are posted together, and SDK diagnostic events go to the diagnostic repository.
 * Each request gets a fresh random event id and the token that tokenMap holds for its parent GUID.
 * Diagnostics are deduplicated by stack trace through sentDiagnosticsMessages, which lives on the
 * view model and so persists across calls.
 */
package com.raltetia.roktsdk

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.network.model.event.NetworkEventNameValue
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.roktux.event.EventType
import com.raltetia.roktux.event.RoktPlatformEvent
import java.util.UUID

/**
 * Posts platform events to the event repository and diagnostic events to the diagnostic repository.
 */
internal suspend fun RoktViewModel.postPlatformEvents(events: List<RoktPlatformEvent>) {
    val nonDiagnosticEvents = events.filterNot { it.eventType == EventType.SignalSdkDiagnostic }
    val eventRequests = nonDiagnosticEvents.map { event ->
        val sessionId = event.sessionId
        val parentGuid = event.parentGuid
        val pageInstanceGuid = event.pageInstanceGuid
        val eventId = UUID.randomUUID().toString()
        val networkEventType = event.eventType.toNetworkEventType()
        // Falls back to an empty token when applySuccessResponse recorded none for this parent
        // GUID.
        val instanceGuidToken = tokenMap[event.parentGuid] ?: ""
        // Null event data becomes an empty list rather than being omitted.
        val eventDataList = event.eventData?.map {
            NetworkEventNameValue(name = it.key, value = it.value)
        } ?: emptyList()
        val metadataList = event.metadata.map {
            NetworkEventNameValue(name = it.name, value = it.value)
        }
        NetworkEventRequest(
            sessionId = sessionId,
            eventType = networkEventType,
            parentGuid = parentGuid,
            instanceGuid = instanceGuidToken,
            pageInstanceGuid = pageInstanceGuid,
            eventId = eventId,
            eventData = eventDataList,
            metadata = metadataList,
        )
    }
    // The network call is skipped when the batch was empty or held only diagnostics.
    if (eventRequests.isNotEmpty()) {
        eventRepository.postEvents(eventRequests)
    }

    val diagnosticsEvent = events.filter { it.eventType == EventType.SignalSdkDiagnostic }
    if (diagnosticsEvent.isNotEmpty()) {
        diagnosticsEvent.forEach { roktPlatformEvent ->
            val stacktrace = roktPlatformEvent.eventData?.get(key = "stacktrace")
            // This unload runs before the duplicate check, so it fires every time such a stack
            // trace arrives, even when the diagnostic itself is not re-sent.
            if (stacktrace != null && stacktrace.contains("Plugin targetElementSelector does not match the location")) {
                sendUnload(reason = Rokt.UnloadReasons.UNKNOWN_PLACEHOLDER)
            }
            // Avoid sending duplicate diagnostics
            if (!sentDiagnosticsMessages.contains(stacktrace)) {
                sentDiagnosticsMessages.add(stacktrace)
                roktDiagnosticRepository.postDiagnostics(
                    diagnosticsErrorType = DiagnosticErrorTypeModel.VIEW,
                    errorMessage = stacktrace ?: "",
                    errorSeverity = SeverityModel.WARNING,
                    sessionIdLocal = roktPlatformEvent.sessionId,
                )
            }
        }
    }
}
