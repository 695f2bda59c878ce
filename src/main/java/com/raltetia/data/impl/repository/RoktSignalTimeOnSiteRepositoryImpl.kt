/*
 * Measures how long a user spends on an advertiser page and reports it once as a SignalTimeOnSite
 * event. A start call stores the event details and a start timestamp under the parent GUID, then
 * starts a four-minute timeout coroutine. An end call cancels that timeout and reports the elapsed
 * time with the "advertiserPageClosed" trigger; if no end call comes first, the timeout reports
 * with "timeout". For external browsers, the end call comes from a resume handler registered with
 * the lifecycle observer. The per-GUID maps are shared between these paths, and structural updates
 * to them are guarded by the mutex.
 */
package com.raltetia.data.impl.repository

import com.raltetia.common.api.ResumeLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class RoktSignalTimeOnSiteRepositoryImpl(
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val eventRepository: RoktEventRepository,
    private val lifeCycleObserver: RoktLifeCycleObserver,
    private val roktSdkConfig: RoktSdkConfig
) : RoktSignalTimeOnSiteRepository {

    /**
     * Holds the pending timeout coroutine for each parent GUID, so an end call or a repeated start
     * call can cancel it.
     */
    private val jobsMap: MutableMap<String, Job> = ConcurrentHashMap()
    /**
     * Start time in epoch milliseconds; while it is missing, no event is sent for that GUID.
     */
    private val eventTimestampMap: MutableMap<String, Long> = ConcurrentHashMap()
    private val eventStoreMap: MutableMap<String, EventRequestModel> = ConcurrentHashMap()
    private val resumeLifecycleHandlerMap: MutableMap<String, ResumeLifecycleHandler> =
        ConcurrentHashMap()
    private val mutex = Mutex()

    /**
     * Returns the elapsed milliseconds as a decimal string, for example start 1000 and now 61000
     * give "60000", or null when no start is stored.
     */
    private fun calculateTimeDifference(parentGuid: String): String? {
        val lastTimestamp = eventTimestampMap[parentGuid] ?: return null
        val difference = System.currentTimeMillis() - lastTimestamp
        return difference.toString()
    }

    /**
     * Runs when the app resumes after an external browser and ends the session with external
     * context.
     */
    private fun getLifecycleHandler(parentGuid: String): ResumeLifecycleHandler {
        return object : ResumeLifecycleHandler {
            override fun resume() {
                recordTimeOnSiteEndTime(parentGuid = parentGuid, isExternalBrowser = true)
            }
        }
    }

    private suspend fun sendTosEvent(
        parentGuid: String,
        timeDifference: String,
        trigger: String,
        isExternalBrowser: Boolean
    ) {
        val cacheEvent = eventStoreMap[parentGuid]
        // The post needs both the stored request and the "time-on-site" flag, but the cleanup
        // below runs either way.
        if (cacheEvent != null && roktSdkConfig.isFeatureFlagEnabled("time-on-site")) {
            eventRepository.postEvent(
                type = cacheEvent.eventType,
                sessionId = cacheEvent.sessionId,
                parentGuid = cacheEvent.parentGuid,
                token = cacheEvent.token,
                pageInstanceGuid = cacheEvent.pageInstanceGuid,
                objectData = ObjectDataModel(
                    tos = timeDifference,
                    isClosed = "true",
                    closeReason = trigger,
                    context = if (isExternalBrowser) "external" else "internal"
                ),
                extraMetadata = cacheEvent.metadata,
                attributes = cacheEvent.attributes
            )
        }
        // Clearing the timestamp ensures a later end call or timeout for the same GUID finds null
        // and sends nothing more.
        mutex.withLock {
            jobsMap.remove(parentGuid)
            eventStoreMap.remove(parentGuid)
            eventTimestampMap.remove(parentGuid)
        }
    }

    private fun startTimer(parentGuid: String, isExternalBrowser: Boolean) {
        this.jobsMap[parentGuid] = coroutineScope.launch(ioDispatcher) {
            // This is 240000 ms, or four minutes, and the elapsed time is measured when the timer
            // fires, so it is about 240000.
            delay(240000L)
            val tosTime = calculateTimeDifference(parentGuid)
            if (tosTime != null) {
                sendTosEvent(parentGuid, tosTime, "timeout", isExternalBrowser)
            }
        }
    }

    override fun recordTimeOnSiteEndTime(parentGuid: String, isExternalBrowser: Boolean) {
        coroutineScope.launch {
            mutex.withLock {
                // Cancelling first stops the timeout from reporting the same session.
                jobsMap[parentGuid]?.cancel()
            }
            val tosTime = calculateTimeDifference(parentGuid)
            if (tosTime != null) {
                sendTosEvent(
                    parentGuid = parentGuid,
                    timeDifference = tosTime,
                    trigger = "advertiserPageClosed",
                    isExternalBrowser = isExternalBrowser
                )
            }
        }
    }

    override suspend fun recordTimeOnSiteStartTime(
        sessionId: String,
        parentGuid: String,
        token: String,
        pageInstanceGuid: String,
        extraMetadata: List<EventNameValueModel>,
        attributes: List<EventNameValueModel>,
        isExternalBrowser: Boolean
    ) {
        // With an external browser, the page closing is detected when the host app resumes.
        if (isExternalBrowser) {
            val handler = getLifecycleHandler(parentGuid)
            lifeCycleObserver.registerResumeHandler(handler)
            synchronized(this) {
                resumeLifecycleHandlerMap[parentGuid] = handler
            }
        }

        val eventData = EventRequestModel(
            sessionId = sessionId,
            eventType = EventTypeModel.SignalTimeOnSite,
            token = token,
            parentGuid = parentGuid,
            pageInstanceGuid = pageInstanceGuid,
            metadata = extraMetadata,
            attributes = attributes,
            referrer = ""
        )

        // A repeated start for the same GUID cancels the earlier timer and resets both the stored
        // request and the start time.
        mutex.withLock {
            jobsMap[parentGuid]?.cancel()
            eventStoreMap[parentGuid] = eventData
            eventTimestampMap[parentGuid] = System.currentTimeMillis()
        }

        // The timer starts only after the state is stored, so it finds a timestamp when it fires.
        startTimer(parentGuid, isExternalBrowser)
    }
}
