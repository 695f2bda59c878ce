/*
 * Loads the layout experience for one plugin and turns what comes back into view state, partner
 * callbacks, listener events and posted tracking events. On the compose path,
 * ComposableInitialLoad runs loadLayoutExperience, then getExperience, then handleSuccessResponse,
 * then handleSavedExperience, which finally publishes the response as JSON. On the XML path,
 * XmlInitialLoad runs getSavedExperience instead, which reads an experience that is already saved.
 * handleSavedExperience assigns the lateinit layoutModel and plugin, and the UX-event, dismissal
 * and timing code later reads them. Four AtomicBoolean flags make the load callback, the timings
 * post, the first positive engagement and the unload each fire at most once per instance.
 */
package com.raltetia.roktsdk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.models.InitState
import com.raltetia.core.models.PluginViewState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.ui.BaseViewModel
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.RealTimeEventStore
import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.NetworkPluginV2
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.R
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements LayoutCloseHandler so that, for full-screen and bottom-sheet presets, this instance
 * can be registered with applicationStateRepository and closed from outside through closeLayout.
 */
internal class RoktViewModel(
    private val roktLayoutRepository: RoktLayoutRepository,
    private val eventRepository: RoktEventRepository,
    private val roktDiagnosticRepository: RoktDiagnosticRepository,
    private val timingsRepository: RoktTimingsRepository,
    private val roktSdkConfig: RoktSdkConfig,
    private val deviceConfigurationProvider: DeviceConfigurationProvider,
    private val applicationStateRepository: ApplicationStateRepository,
    private val partnerInfo: PartnerDataInfo,
    private val pluginId: String,
    private val realTimeEventStore: RealTimeEventStore,
    private val roktEventCallback: Rokt.RoktEventCallback? = null,
    private val executeLifeCycleObserver: ExecuteLifeCycleObserver,
    private val ioDispatcher: CoroutineDispatcher,
) : BaseViewModel<RoktSdkContract.Event, RoktSdkContract.SdkViewState, RoktSdkContract.Effect>(), LayoutCloseHandler {
    /**
     * Assigned at the start of handleSavedExperience. Once it is set, loadLayoutExperience returns
     * early, so a fresh experience request is made at most once per instance.
     */
    lateinit var layoutModel: PartnerExperienceResponse
    /**
     * The plugin entry whose id equals pluginId. Its config supplies the instance guid, the token
     * and the display preset used by dismissal, timings and closable registration.
     */
    lateinit var plugin: NetworkPluginV2

    /**
     * JSON handed to the view state, trimmed to the matching plugin when the response has more
     * than one.
     */
    internal var experienceResponse: String = ""
    /**
     * Maps an instance guid to its token for the plugin, each slot, each creative and each
     * response option. It is sent along with every batch of platform events.
     */
    internal val tokenMap = mutableMapOf<String, String>()
    /**
     * Used here only for encoding. ignoreUnknownKeys affects decoding, not encoding.
     */
    internal val json = Json { ignoreUnknownKeys = true }

    /**
     * One-shot guards: each is set to true once and never reset for the life of the view model.
     */
    private var isLoadEventSent = AtomicBoolean(false)
    private var isTimingsEventSent = AtomicBoolean(false)
    private var didSendFirstPositiveEvent = AtomicBoolean(false)
    private var isUnloadSent = AtomicBoolean(false)

    internal val sentDiagnosticsMessages = mutableSetOf<String>()

    /**
     * Starts from the partner's selection id. loadLayoutExperience replaces it with a random UUID
     * when it is null or empty.
     */
    internal var selectionId: String? = partnerInfo.selectionId

    /**
     * Gives the event-callback API a handler that forwards fulfillment attributes to
     * sendAttributes.
     */
    private val roktEventHandler = Rokt.RoktEventHandler(action = { sendAttributes(it) })

    init {
        // Starts observing the execute lifecycle as soon as the view model is constructed.
        executeLifeCycleObserver.observe()
    }

    /**
     * ViewStateChanged caches the converted state under the same view name, attributes and cache
     * config that getSavedExperience later uses to read it back.
     */
    override suspend fun handleEvents(event: RoktSdkContract.Event) {
        when (event) {
            RoktSdkContract.Event.ComposableInitialLoad -> loadLayoutExperience()
            is RoktSdkContract.Event.PlatformEventSelected -> handlePlatformEvents(event.events)
            is RoktSdkContract.Event.UxEventSelected -> handleUxEvent(event.event)
            RoktSdkContract.Event.XmlInitialLoad -> getSavedExperience()
            is RoktSdkContract.Event.ViewStateChanged ->
                roktLayoutRepository.cacheViewState(
                    viewName = partnerInfo.viewName,
                    attributes = partnerInfo.attributes,
                    partnerCacheConfig = partnerInfo.partnerCacheConfig,
                    pluginViewState = event.viewState.toPluginViewState(),
                )
        }
    }

    /**
     * On the error path, experienceResponse is null, so the end times are still recorded but the
     * session, page id and page instance guid are all passed as null.
     */
    internal fun captureEventTimeStamps(
        experienceResponse: PartnerExperienceResponse?,
        selectionId: String,
    ) {
        timingsRepository.setExperiencesRequestEndTime(selectionId)
        timingsRepository.setSelectionEndTime(selectionId)
        timingsRepository.setSessionAttributes(
            selectionId = selectionId,
            sessionId = experienceResponse?.sessionId,
            pageId = experienceResponse?.pageContext?.pageId,
            pageInstanceGuid = experienceResponse?.pageContext?.pageInstanceGuid,
        )
    }

    /**
     * Looks up the state bag by partnerInfo.selectionId, not by the selectionId field. The result
     * is null when the bag, its callback or the referenced object is missing.
     */
    internal fun getEventsCallback(): Rokt.RoktCallback? {
        return applicationStateRepository.getExecuteStateBag(
            partnerInfo.selectionId,
        )?.callback?.get() as Rokt.RoktCallback?
    }

    internal fun getRoktEventListeners(): List<RoktEventListener> =
        applicationStateRepository.getAllEventListener(partnerInfo.viewName)

    /**
     * Filled only by getSavedExperience. On the compose path it stays null, so the success state
     * carries a null roktViewState.
     */
    private var pluginViewState: PluginViewState? = null

    /**
     * Reads the cached view state before the saved experience so it is ready when
     * handleSavedExperience builds the success state. A null saved experience does nothing. Only a
     * "layouts" header proceeds. Any other header unloads with NO_OFFERS and reports a
     * PlacementFailure.
     */
    private fun getSavedExperience() {
        safeLaunch {
            pluginViewState =
                roktLayoutRepository.getCachedViewState(
                    viewName = partnerInfo.viewName,
                    attributes = partnerInfo.attributes,
                    partnerCacheConfig = partnerInfo.partnerCacheConfig,
                    pluginId = pluginId,
                )

            roktLayoutRepository.getSavedExperience()?.let { experiencesResponse ->
                if (experiencesResponse.experienceTypeHeader == "layouts") {
                    safeLaunch { handleSavedExperience(experiencesResponse) }
                } else {
                    getEventsCallback()?.onUnload(Rokt.UnloadReasons.NO_OFFERS)
                    getRoktEventListeners().forEach { it.onEvent(RoktEvent.PlacementFailure()) }
                }
            }
        }
    }

    /**
     * Internal and external links become effects for the UI to act on. Passthrough hands the URL
     * to the listeners and then closes it through onClose with the event id.
     */
    private fun handleOpenUrlEvent(event: RoktUxEvent.OpenUrl) {
        when (event.type) {
            OpenLinks.Internally -> setEffect { RoktSdkContract.Effect.OpenUrlInternal(event) }
            OpenLinks.Externally -> setEffect { RoktSdkContract.Effect.OpenUrlExternal(event) }
            OpenLinks.Passthrough -> {
                getRoktEventListeners().forEach {
                    it.onEvent(event.toEvent())
                }
                event.onClose.invoke(event.id)
            }
        }
    }

    private fun handlePlatformEvents(events: List<RoktPlatformEvent>) {
        safeLaunch {
            // Sends the tokens collected in handleSavedExperience along with the events.
            eventRepository.postEvents(events, tokenMap)
        }
    }

    /**
     * The flag is set only after every notification has run. The legacy callback gets
     * roktEventHandler. Each listener gets an object whose sendAttributes forwards to this view
     * model, so attributes from either route reach sendAttributes.
     */
    private fun handlePositiveEngagement() {
        if (didSendFirstPositiveEvent.get().not()) {
            roktEventCallback?.onEvent(Rokt.RoktEventType.FirstPositiveEngagement, roktEventHandler)
            getRoktEventListeners().forEach {
                it.onEvent(
                    RoktEvent.FirstPositiveEngagement(
                        pluginId,
                        fulfillmentAttributesReceiver =
                            object : FulfillmentAttributes {
                                override fun sendAttributes(attributes: Map<String, String>) {
                                    this@RoktViewModel.sendAttributes(attributes)
                                }
                            },
                    ),
                )
            }
            didSendFirstPositiveEvent.set(true)
        }
    }

    /**
     * The hide-indicator notifications run on every call. The unload goes through sendUnload, so
     * after the first unload only the indicator is hidden. sendUnload's default event means
     * listeners also see a PlacementFailure.
     */
    internal fun handleResponseFailure(unloadReasons: Rokt.UnloadReasons) {
        getEventsCallback()?.onShouldHideLoadingIndicator()
        getRoktEventListeners().forEach { it.onEvent(RoktEvent.HideLoadingIndicator) }
        sendUnload(unloadReasons)
    }

    /**
     * Runs on ioDispatcher. A null or empty plugin list reports NO_WIDGET and a PlacementFailure
     * directly rather than through sendUnload, so isUnloadSent is left unchanged on that path. A
     * matching plugin without a display preset unloads with UNKNOWN.
     */
    internal suspend fun handleSavedExperience(experience: PartnerExperienceResponse) {
        withContext(ioDispatcher) {
            layoutModel = experience
            if (experience.plugins?.isNotEmpty() == true) {
                experience.plugins?.first { it.plugin.id == pluginId }?.let {
                    plugin = it.plugin
                    // The plugin, slot, creative and response-option tokens are written in that
                    // order. A later entry with the same guid overwrites an earlier one.
                    tokenMap[it.plugin.config.instanceGuid] = it.plugin.config.token
                    it.plugin.config.slots.forEach { slotConfig ->
                        tokenMap[slotConfig.instanceGuid] = slotConfig.token
                        slotConfig.offer?.creative?.let { creativeConfig -> tokenMap[creativeConfig.instanceGuid] = creativeConfig.token }
                        slotConfig.offer?.creative?.responseOptions?.forEach { tokenMap[it.value.instanceGuid] = it.value.token }
                    }
                    if (it.plugin.config.displayPreset != null) {
                        // Example: a response with three plugins, one of which has id pluginId, is
                        // copied with only that plugin and then encoded. A response with a single
                        // plugin is encoded as it is.
                        val filteredPluginsResponse =
                            if ((experience.plugins?.size ?: 0) > 1) {
                                val filteredResponse =
                                    experience.copy(
                                        plugins =
                                            experience.plugins?.filter {
                                                it.plugin.id == pluginId
                                            },
                                    )
                                json.encodeToString(filteredResponse)
                            } else {
                                json.encodeToString(experience)
                            }
                        experienceResponse = filteredPluginsResponse
                        setSuccessState(
                            RoktSdkContract.SdkViewState(
                                experienceResponse = experienceResponse,
                                roktViewState = pluginViewState?.toRoktViewState(),
                            ),
                        )
                    } else {
                        handleResponseFailure(Rokt.UnloadReasons.UNKNOWN)
                    }
                }
            } else {
                getEventsCallback()?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
                getRoktEventListeners().forEach { it.onEvent(RoktEvent.PlacementFailure()) }
            }
        }
    }

    /**
     * A cached response reports a cache-hit diagnostic and restores event state instead of posting
     * load events. A fresh one posts the load signals. Both paths then go through
     * handleSavedExperience.
     */
    internal suspend fun handleSuccessResponse(experience: PartnerExperienceResponse) {
        withContext(ioDispatcher) {
            if (experience.fromCache) {
                reportCacheHit()
                restoreEvents()
            } else {
                sendLoadEvents(experience)
            }
            handleSavedExperience(experience)
        }
    }

    private fun handleUxEvent(event: RoktUxEvent) {
        when {
            // onLoad and the timing post run only on the first LayoutInteractive, while listeners
            // hear every one. Full-screen and bottom-sheet layouts are registered so closeLayout
            // can be called on them from outside.
            event is RoktUxEvent.LayoutInteractive -> {
                if (!isLoadEventSent.get()) {
                    isLoadEventSent.set(true)
                    getEventsCallback()?.onLoad()
                    // Uses the selectionId field, which loadLayoutExperience may have replaced
                    // with a UUID.
                    selectionId?.let { safeLaunchWithCatch { sendTimingEvent(it) } }
                }
                getRoktEventListeners().forEach { it.onEvent(event.toEvent()) }
                if (plugin.config.displayPreset in listOf(LayoutDisplayPreset.FullScreen, LayoutDisplayPreset.BottomSheet)) {
                    applicationStateRepository.addClosableReference(this)
                }
            }
            event is RoktUxEvent.OpenUrl -> {
                handleOpenUrlEvent(event)
            }
            event is RoktUxEvent.PositiveEngagement -> {
                handlePositiveEngagement()
                getRoktEventListeners().forEach { it.onEvent(event.toEvent()) }
            }
            // The close effect is set first. Closed and Completed unload with FINISHED, and
            // Failure unloads with UNKNOWN. A null event keeps sendUnload from adding a
            // PlacementFailure, because listeners receive this event's own conversion just after.
            event is RoktUxEvent.LayoutCompleted || event is RoktUxEvent.LayoutClosed || event is RoktUxEvent.LayoutFailure -> {
                setEffect { RoktSdkContract.Effect.CloseLayout }

                if (event !is RoktUxEvent.LayoutClosed && event !is RoktUxEvent.LayoutCompleted) {
                    sendUnload(Rokt.UnloadReasons.UNKNOWN, null)
                } else {
                    sendUnload(Rokt.UnloadReasons.FINISHED, null)
                }
                getRoktEventListeners().forEach { listener -> listener.onEvent(event.toEvent()) }
                if (plugin.config.displayPreset in listOf(LayoutDisplayPreset.FullScreen, LayoutDisplayPreset.BottomSheet)) {
                    applicationStateRepository.removeClosableReference(this)
                }
            }
            else -> {
                getRoktEventListeners().forEach { it.onEvent(event.toEvent()) }
            }
        }
    }

    /**
     * Order matters. An uninitialised SDK fails with INIT_FAILED before anything else, an already
     * loaded model stops here, and only then is the loading indicator shown and the request made.
     */
    private suspend fun loadLayoutExperience() {
        if (roktSdkConfig.initState != InitState.INITIALZED) {
            handleResponseFailure(Rokt.UnloadReasons.INIT_FAILED)
            return
        }

        if (::layoutModel.isInitialized) return

        if (::layoutModel.isInitialized) return

        getEventsCallback()?.onShouldShowLoadingIndicator()
        getRoktEventListeners().forEach { it.onEvent(RoktEvent.ShowLoadingIndicator) }
        safeLaunch {
            // Example: null or "" becomes a new random UUID, while "abc" is kept as "abc".
            selectionId = selectionId.takeIf { !it.isNullOrEmpty() } ?: UUID.randomUUID().toString()
            selectionId?.let { selectionId ->
                timingsRepository.resetPageTimings(selectionId)
                timingsRepository.setSelectionStartTime(selectionId)

                // On success the response goes to handleSuccessResponse. On error the timestamps
                // are closed with a null response and the placement unloads with UNKNOWN.
                call(
                    roktLayoutRepository.getExperience(
                        viewName = partnerInfo.viewName,
                        attributes = partnerInfo.attributes,
                        partnerCacheConfig = partnerInfo.partnerCacheConfig,
                        colorMode = deviceConfigurationProvider.getColorMode(partnerInfo.partnerAppConfigMode?.colorMode),
                        selectionId = selectionId,
                    ).R { captureEventTimeStamps(it, selectionId) },
                    onSuccess = { experience -> safeLaunch { handleSuccessResponse(experience) } },
                    onError = {
                        captureEventTimeStamps(null, selectionId)
                        handleResponseFailure(Rokt.UnloadReasons.UNKNOWN)
                    },
                )
            }
        }
    }

    /**
     * If cacheAttributes is empty, the keys of all partner attributes are reported instead. If
     * partnerCacheConfig is null, both values are the string "null".
     */
    internal fun reportCacheHit() {
        safeLaunchWithCatch {
            roktDiagnosticRepository.postDiagnostics(
                message = DiagnosticErrorTypeModel.CACHE_HIT,
                stackTrace = "Cache hit for view - ${partnerInfo.viewName}",
                severity = SeverityModel.INFO,
                additionalData =
                mapOf(
                    "cacheDuration" to partnerInfo.partnerCacheConfig?.cacheDurationInSeconds.toString(),
                    "cacheAttributeKeys" to partnerInfo.partnerCacheConfig?.cacheAttributes?.ifEmpty { partnerInfo.attributes }?.keys.toString(),
                ),
            )
        }
    }

    /**
     * Sent-event hashes and real-time events saved with the cached experience are fed back into
     * the event repository and the real-time store. Nothing happens if no state was saved.
     */
    internal fun restoreEvents() {
        safeLaunch {
            roktLayoutRepository.getExperiencesViewState(
                partnerInfo.viewName,
                partnerInfo.attributes,
                partnerInfo.partnerCacheConfig,
            )?.let { state ->
                eventRepository.updateSentEventHashes(state.sentEventHashes)
                realTimeEventStore.loadFromCache(state.realTimeEvents)
            }
        }
    }

    /**
     * Attributes are silently dropped while layoutModel is unset. The session id is used as both
     * parent and session, and each map entry becomes one name/value pair.
     */
    internal fun sendAttributes(attributes: Map<String, String>) {
        safeLaunch {
            if (::layoutModel.isInitialized) {
                eventRepository.postEvent(
                    eventType = EventTypeModel.CaptureAttributes,
                    parent = layoutModel.sessionId,
                    sessionId = layoutModel.sessionId,
                    token = layoutModel.token,
                    pageInstanceGuid = layoutModel.pageContext.pageInstanceGuid,
                    attributes =
                    attributes.map { (key, value) ->
                        EventNameValueModel(key, value)
                    },
                )
            }
        }
    }

    /**
     * The parent is the response session, while the session and token come from the plugin config.
     * The initiator is carried as metadata.
     */
    private suspend fun sendDismissEvent(dismissReason: String) {
        eventRepository.postEvent(
            eventType = EventTypeModel.SignalDismissal,
            parent = layoutModel.sessionId,
            sessionId = plugin.config.instanceGuid,
            token = plugin.config.token,
            metadata =
            listOf(
                EventNameValueModel(
                    KEY_INITIATOR,
                    dismissReason,
                ),
            ),
        )
    }

    /**
     * Posts three signals in order: Initialize and LoadStart stamped with the execute start time,
     * and LoadComplete stamped with the end time. All three use the page instance guid as session
     * and the page token. The timestamps are null when no state bag exists.
     */
    internal fun sendLoadEvents(layoutModel: PartnerExperienceResponse) {
        safeLaunchWithCatch {
            val startTimestamp =
                applicationStateRepository.getExecuteStateBag(partnerInfo.selectionId)
                    ?.eventStartTimestamp
            val endTimestamp =
                applicationStateRepository.getExecuteStateBag(
                    partnerInfo.selectionId,
                )?.eventEndTimeStamp
            val parentId = layoutModel.sessionId
            val sessionId = layoutModel.pageContext.pageInstanceGuid
            val token = layoutModel.pageContext.token
            eventRepository.postEvent(
                eventType = EventTypeModel.SignalInitialize,
                parent = parentId,
                sessionId = sessionId,
                token = token,
                timestamp = startTimestamp,
            )
            eventRepository.postEvent(
                eventType = EventTypeModel.SignalLoadStart,
                parent = parentId,
                sessionId = sessionId,
                token = token,
                timestamp = startTimestamp,
            )

            eventRepository.postEvent(
                eventType = EventTypeModel.SignalLoadComplete,
                parent = parentId,
                sessionId = sessionId,
                token = token,
                timestamp = endTimestamp,
            )
        }
    }

    /**
     * Posts only once, only after both plugin and layoutModel are set, and never for a cached
     * response. The post itself runs in a separate launch with its own error handling.
     */
    private suspend fun sendTimingEvent(selectionId: String) {
        withContext(ioDispatcher) {
            if (!isTimingsEventSent.get() && ::plugin.isInitialized && ::layoutModel.isInitialized && !layoutModel.fromCache) {
                isTimingsEventSent.set(true)
                timingsRepository.setPlacementInteractiveTime(selectionId)
                timingsRepository.setPluginAttributes(
                    selectionId = selectionId,
                    pluginId = plugin.id,
                    pluginName = plugin.name,
                )
                safeLaunchWithCatch { timingsRepository.postTimingsEvent(selectionId) }
            }
        }
    }

    /**
     * Only the first call has any effect. Passing null for event skips the listener notification
     * but still sends onUnload.
     */
    private fun sendUnload(
        unloadReasons: Rokt.UnloadReasons,
        event: RoktEvent? = RoktEvent.PlacementFailure(),
    ) {
        if (isUnloadSent.get().not()) {
            isUnloadSent.set(true)
            event?.let {
                getRoktEventListeners().forEach { listener -> listener.onEvent(event) }
            }
            getEventsCallback()?.onUnload(unloadReasons)
        }
    }

    /**
     * The dismissal is posted with the partner-triggered initiator before the close effect is
     * emitted.
     */
    override fun closeLayout() {
        safeLaunch {
            sendDismissEvent(PARTNER_TRIGGERED)
            setEffect { RoktSdkContract.Effect.CloseLayout }
        }
    }

    /**
     * Holds the same dependencies as the constructor so ViewModelProvider can build the view
     * model.
     */
    internal class RoktViewModelFactory(
        private val roktLayoutRepository: RoktLayoutRepository,
        private val eventRepository: RoktEventRepository,
        private val roktDiagnosticRepository: RoktDiagnosticRepository,
        private val timingsRepository: RoktTimingsRepository,
        private val roktSdkConfig: RoktSdkConfig,
        private val deviceConfigurationProvider: DeviceConfigurationProvider,
        private val applicationStateRepository: ApplicationStateRepository,
        private val partnerInfo: PartnerDataInfo,
        private val pluginId: String,
        private val realTimeEventStore: RealTimeEventStore,
        private val roktEventCallback: Rokt.RoktEventCallback?,
        private val executeLifeCycleObserver: ExecuteLifeCycleObserver,
        private val ioDispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras,
        ): T {
            // Any class that RoktViewModel can be assigned to gets a new instance. Every other
            // class throws IllegalArgumentException.
            if (modelClass.isAssignableFrom(RoktViewModel::class.java)) {
                return RoktViewModel(
                    roktLayoutRepository = roktLayoutRepository,
                    eventRepository = eventRepository,
                    roktDiagnosticRepository = roktDiagnosticRepository,
                    timingsRepository = timingsRepository,
                    roktSdkConfig = roktSdkConfig,
                    deviceConfigurationProvider = deviceConfigurationProvider,
                    applicationStateRepository = applicationStateRepository,
                    partnerInfo = partnerInfo,
                    pluginId = pluginId,
                    realTimeEventStore = realTimeEventStore,
                    roktEventCallback = roktEventCallback,
                    executeLifeCycleObserver = executeLifeCycleObserver,
                    ioDispatcher = ioDispatcher,
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel type")
        }
    }

    companion object {
        private const val KEY_STACKTRACE = "stacktrace"
        /**
         * Metadata name and value for the dismissal event sent from closeLayout.
         */
        private const val KEY_INITIATOR = "initiator"
        private const val PARTNER_TRIGGERED = "PARTNER_TRIGGERED"
        private const val LOCATION_TARGET_ELEMENT_DOES_NOT_MATCH = "Plugin targetElementSelector does not match the location"
    }
}
