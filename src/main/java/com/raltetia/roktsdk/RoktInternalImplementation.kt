/*
 * Sets up the SDK and shows placements. Each init call builds a fresh ApplicationComponent from a
 * PartnerAppConfig, pulls every repository and dispatcher out of it, and launches an init flow on
 * the application scope whose states are stored in roktSdkConfig. execute waits for that init job,
 * asks the layout repository for an experience, and sends each returned plugin either to a modal
 * activity or to a matching embedded widget, reporting failures through the unload callback,
 * PlacementFailure events and diagnostics. Event listeners registered before initialisation sit in
 * a local map that is also handed to the component; after initialisation they go to
 * ApplicationStateRepository. The legacy entry points wrap callbacks so that they forward to the
 * registered listeners for the view name.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import androidx.lifecycle.Lifecycle
import com.raltetia.core.Result
import com.raltetia.core.di.CommonComponent
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.layout.WrappedPlacementExperienceModel
import com.raltetia.core.models.ColorMode
import com.raltetia.core.models.InitState
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.findActivity
import com.raltetia.data.api.DomainMapper
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.RealTimeEventStore
import com.raltetia.data.impl.repository.di.DataComponent
import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.NetworkPluginContainerV2
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.roktsdk.di.application.ApplicationComponent
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All lateinit fields below are filled only by initialiseDependency during init, so every path
 * that reads them first checks isInitCalled or isSdkInitialised, or needs init to have run.
 */
@Suppress("TooManyFunctions")
internal class RoktInternalImplementation {
    internal lateinit var activityLifeCycleObserver: ActivityLifeCycleObserver
    /**
     * Replaced by a new component on every init call, including the automatic retry after an
     * offline start, so references to the earlier graph go stale.
     */
    lateinit var appComponent: ApplicationComponent
        private set
    internal lateinit var applicationStateRepository: ApplicationStateRepository
    internal lateinit var deviceConfigurationProvider: DeviceConfigurationProvider
    internal lateinit var domainMapper: DomainMapper
    /**
     * Read by getApiBaseUrl and getTestEnvironmentHeader only while the component is built, so
     * setEnvironment has to be called before init for it to have any effect.
     */
    private var environment: Rokt.Environment? = null
    /**
     * Keyed by timestamped view name and matched by substring; it holds listeners registered
     * before initialisation and serves the InitComplete and not-initialised failure paths.
     */
    private val eventListeners = mutableMapOf<String, RoktEventListener>()
    /**
     * Turned into the platform string during init and passed to widgets, so a change made after
     * init only reaches later widget calls.
     */
    private var frameworkType: Rokt.SdkFrameworkType = Rokt.SdkFrameworkType.Android
    /**
     * Kept so that execute can join an init that is still running instead of failing straight
     * away.
     */
    private var initJob: Job? = null
    internal lateinit var initRequestHandler: InitRequestHandler
    /**
     * Each legacyExecute call appends one callback here, which keeps a strong reference to it.
     */
    internal val legacyCallbacks = mutableListOf<RoktLegacy.RoktLegacyCallback>()
    internal lateinit var mainDispatcher: CoroutineDispatcher
    internal lateinit var ioDispatcher: CoroutineDispatcher
    internal lateinit var realTimeEventStore: RealTimeEventStore
    internal lateinit var roktCoroutineApplicationScope: CoroutineScope
    internal lateinit var roktDiagnosticRepository: RoktDiagnosticRepository
    internal lateinit var roktEventRepository: RoktEventRepository
    internal lateinit var roktLayoutRepository: RoktLayoutRepository
    internal lateinit var roktSdkConfig: RoktSdkConfig
    internal lateinit var timingsRepository: RoktTimingsRepository

    /**
     * Runs one placement request: it waits for init if needed, resolves an activity, registers an
     * execute state bag under a new selection id, and then collects the experience flow, handing a
     * non-null response to executeUxHelper.
     */
    internal fun execute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: Rokt.RoktCallback? = null,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        eventCallback: Rokt.RoktEventCallback? = null,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        timeStampedViewName: String? = null,
        config: RoktConfig? = null,
    ) {
        // Held weakly so the SDK does not keep the caller's callback alive; once it has been
        // collected, unload notifications are skipped without error.
        val callbackReference = callback?.let { WeakReference(callback) }

        // If init was never called the repositories are unset, so the else branch reports failure
        // using only the local listener map and the callback.
        if (isInitCalled()) {
            // This id keys the page timings and the execute state bag, which isExecuteSuccess and
            // updateEventEndTimestamp later look up.
            val selectionId = UUID.randomUUID().toString()

            timingsRepository.resetPageTimings(selectionId)
            timingsRepository.setSelectionStartTime(selectionId)

            roktCoroutineApplicationScope.launch(mainDispatcher) {
                // Joins only while init is still running; if init has already ended in a state
                // other than INITIALZED, there is no wait and the call falls through to the
                // failure branch.
                if (!isSdkInitialised() && initJob?.isActive == true) {
                    initJob?.join()
                }

                // After an Application-based init no activity is recorded, so one is taken from a
                // placeholder widget's context if possible.
                if (applicationStateRepository.currentActivity.get() == null) {
                    attemptSetActivityContextFromPlaceholders(placeholders)
                }

                // A missing activity and a failed init both lead to the same INIT_FAILED branch
                // below.
                if (isSdkInitialised() &&
                    applicationStateRepository.currentActivity.get() != null
                ) {
                    // Registered before the request, so isExecuteSuccess already sees this
                    // selection while the experience is still loading.
                    applicationStateRepository.addExecuteStateBag(
                        selectionId,
                        viewName,
                        attributes ?: emptyMap(),
                        callbackReference,
                        placeholders,
                        eventCallback,
                    )

                    // Built only when either option is set. For example, edgeToEdgeDisplay = true
                    // with colorMode null gives SYSTEM color with edge-to-edge true; if both are
                    // null the mode is null.
                    val partnerAppConfigMode =
                        if (config?.colorMode != null || config?.edgeToEdgeDisplay != null) {
                            PartnerAppConfigMode(
                                when (config.colorMode) {
                                    RoktConfig.ColorMode.LIGHT -> ColorMode.LIGHT
                                    RoktConfig.ColorMode.DARK -> ColorMode.DARK
                                    else -> ColorMode.SYSTEM
                                },
                                config.edgeToEdgeDisplay,
                            )
                        } else {
                            null
                        }

                    // A null config or cacheConfig gives a null cache config, which is passed on
                    // to the repository, the widgets and the response cache.
                    val cacheConfig = config?.cacheConfig?.toPartnerCacheConfig()

                    roktLayoutRepository.getExperience(
                        viewName,
                        attributes,
                        cacheConfig,
                        deviceConfigurationProvider.getColorMode(partnerAppConfigMode?.colorMode),
                        selectionId,
                    ).onEach {
                        // onEach runs for every emitted experience before collect sees it,
                        // restoring cached view state and posting a cache diagnostic.
                        handleExperienceCache(viewName, attributes, cacheConfig)
                    }.catch { throwable ->
                        captureEventTimeStamps(
                            experienceResponse = null,
                            selectionId = selectionId,
                        )
                        // Under Flow rules catch handles only upstream errors, from getExperience
                        // or the onEach step; the timings are still closed with a null response
                        // before the failure is reported.
                        callbackReference?.get()?.onUnload(Rokt.UnloadReasons.UNKNOWN)
                        applicationStateRepository.getAllEventListener(viewName).forEach {
                            it.onEvent(RoktEvent.PlacementFailure())
                        }
                        roktDiagnosticRepository.postDiagnostics(
                            DiagnosticErrorTypeModel.EXECUTE,
                            throwable.stackTraceToString(),
                        )
                    }.collect { experience ->
                        val experiencesResponse = experience.experiencesResponse

                        // Timings are closed whether or not the response is null, so the selection
                        // always gets an end time.
                        captureEventTimeStamps(experiencesResponse, selectionId)

                        // A null response is treated as a failed placement with reason UNKNOWN,
                        // but no diagnostic is posted, unlike the catch path.
                        if (experiencesResponse != null) {
                            executeUxHelper(
                                partnerDataInfo =
                                PartnerDataInfo(
                                    viewName = viewName,
                                    timeStampedViewName = timeStampedViewName,
                                    attributes = attributes,
                                    partnerCacheConfig = cacheConfig,
                                    roktEventCallback = eventCallback,
                                    timingsRepository = timingsRepository,
                                    selectionId = selectionId,
                                ),
                                plugins = experiencesResponse.plugins,
                                sessionId = experiencesResponse.sessionId,
                                placeholders = placeholders,
                                partnerAppConfigMode = partnerAppConfigMode,
                                callback = callbackReference,
                            )
                        } else {
                            callbackReference?.get()?.onUnload(Rokt.UnloadReasons.UNKNOWN)
                            applicationStateRepository.getAllEventListener(viewName).forEach {
                                it.onEvent(RoktEvent.PlacementFailure())
                            }
                        }
                    }
                } else {
                    // Listeners here come from the local pre-init map, matched when the key
                    // contains viewName, so viewName "Main" also matches a key "MainPage".
                    callbackReference?.get()?.onUnload(Rokt.UnloadReasons.INIT_FAILED)
                    eventListeners
                        .filter { (key, _) -> key.contains(viewName) }
                        .forEach { (_, listener) ->
                            listener.onEvent(RoktEvent.PlacementFailure())
                        }
                    // Posted at INFO severity with the message of the current init state, which
                    // explains why initialisation had not succeeded.
                    roktDiagnosticRepository.postDiagnostics(
                        DiagnosticErrorTypeModel.NOT_INITIALIZED,
                        roktSdkConfig.initState.message,
                        SeverityModel.INFO,
                    )
                }
            }
        } else {
            // No coroutine or diagnostic here, because without init neither the scope nor the
            // diagnostic repository exists.
            callbackReference?.get()?.onUnload(Rokt.UnloadReasons.INIT_FAILED)
            eventListeners
                .filter { (key, _) -> key.contains(viewName) }
                .forEach { (_, listener) ->
                    listener.onEvent(RoktEvent.PlacementFailure())
                }
        }
    }

    @Suppress("LongParameterList", "LongMethod")
    @JvmOverloads
    fun execute2Step(
        viewName: String,
        attributes: Map<String, String>? = null,
        callback: Rokt.RoktCallback,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        roktEventCallback: Rokt.RoktEventCallback,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        config: RoktConfig? = null,
    ) {
        execute(
            viewName,
            attributes,
            callback,
            placeholders,
            roktEventCallback,
            fontTypefaces,
            config = config,
        )
    }

    /**
     * Activity-based init: it builds the dependency graph, starts the init flow, reports
     * completion to callers, and records the activity for later modal presentation.
     */
    @Suppress("LongParameterList")
    internal fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
        callback: Rokt.RoktInitCallback? = null,
    ) {
        val application = activity.application
        val packageName = activity.application.packageName
        val platform = frameworkType.getFrameworkTypeString()
        val osVersion = RoktBuildConfig.getVersionRelease()
        val deviceType = RoktBuildConfig.getDeviceName()

        // Each call builds a new component and reassigns every dependency field, so a repeated
        // init replaces the whole graph.
        initializeAppProvider(
            application = application,
            appConfig =
            PartnerAppConfig(
                packageName,
                appVersion,
                roktTagId,
                platform,
                null,
                null,
                osVersion,
                "4.13.0",
                "2.3",
                deviceType,
            ),
            fontFilePathMap = fontFilePathMap,
        )

        timingsRepository.setInitStartTime()

        // The job is stored before the completion handler is attached so that execute can join it.
        initJob =
            roktCoroutineApplicationScope.launch(mainDispatcher) {
                initRequestHandler.init(
                    fontPostScriptNames,
                    fontFilePathMap,
                ).collect { initState ->
                    when (initState) {
                        InitState.UNKNOWN -> {}
                        // Offline start: a connectivity listener re-runs the three-argument init,
                        // so the retry uses empty font sets and no init callback.
                        InitState.AVAILABLE_OFFLINE ->
                            appComponent.connectivityManager.addNetworkConnectivityListener(
                                RoktInitAtomicInvocationCallback {
                                    init(roktTagId, appVersion, activity)
                                },
                            )

                        else -> {}
                    }
                    // Every state, including UNKNOWN, is stored, so isSdkInitialised follows the
                    // latest one emitted.
                    roktSdkConfig.setInitState(initState)
                }
            }
        // Runs on normal completion, failure or cancellation. success is true only when no
        // throwable was passed and the last stored state is INITIALZED.
        initJob?.invokeOnCompletion {
            timingsRepository.setInitEndTime()
            var success = false
            if (isSdkInitialised() && it == null) {
                success = true
            }
            // InitComplete goes only to listeners in the local map whose key contains the default
            // init event name.
            eventListeners
                .filter { (key, _) ->
                    key.contains("DEFAULT_ROKT_INIT_EVENT")
                }.forEach { (_, listener) ->
                    listener.onEvent(RoktEvent.InitComplete(success))
                }
            callback?.onInitComplete(success)
        }

        // With an activity available, execute can show modal presets without taking an activity
        // from a placeholder.
        applicationStateRepository.setCurrentActivity(WeakReference(activity))
    }

    /**
     * Application-based init with the same flow, but it records no activity and adds two optional
     * version strings to the config; its offline retry calls this overload with three arguments.
     */
    @Suppress("LongParameterList")
    internal fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
        callback: Rokt.RoktInitCallback? = null,
        mParticleSdkVersion: String? = null,
        mParticleKitVersion: String? = null,
    ) {
        val packageName = application.packageName
        val platform = frameworkType.getFrameworkTypeString()
        val osVersion = RoktBuildConfig.getVersionRelease()
        val deviceType = RoktBuildConfig.getDeviceName()

        initializeAppProvider(
            application = application,
            appConfig =
            PartnerAppConfig(
                packageName,
                appVersion,
                roktTagId,
                platform,
                mParticleSdkVersion,
                mParticleKitVersion,
                osVersion,
                "4.13.0",
                "2.3",
                deviceType,
            ),
            fontFilePathMap = fontFilePathMap,
        )

        timingsRepository.setInitStartTime()

        initJob =
            roktCoroutineApplicationScope.launch(mainDispatcher) {
                initRequestHandler.init(
                    fontPostScriptNames,
                    fontFilePathMap,
                ).collect { initState ->
                    when (initState) {
                        InitState.UNKNOWN -> {}
                        InitState.AVAILABLE_OFFLINE ->
                            appComponent.connectivityManager.addNetworkConnectivityListener(
                                RoktInitAtomicInvocationCallback {
                                    init(roktTagId, appVersion, application)
                                },
                            )

                        else -> {}
                    }
                    roktSdkConfig.setInitState(initState)
                }
            }
        initJob?.invokeOnCompletion {
            timingsRepository.setInitEndTime()
            var success = false
            if (isSdkInitialised() && it == null) {
                success = true
            }
            eventListeners
                .filter { (key, _) ->
                    key.contains("DEFAULT_ROKT_INIT_EVENT")
                }.forEach { (_, listener) ->
                    listener.onEvent(RoktEvent.InitComplete(success))
                }
            callback?.onInitComplete(success)
        }
    }

    /**
     * Collects every live placeholder's context that resolves to an Activity and takes the first
     * in map iteration order; a null map or no match leaves the current activity unchanged.
     */
    private fun attemptSetActivityContextFromPlaceholders(placeholders: Map<String, WeakReference<Widget>>?) {
        val context =
            placeholders
                ?.values
                ?.mapNotNull { it.get()?.context?.findActivity() }
                ?.firstOrNull()
        context?.let {
            applicationStateRepository.setCurrentActivity(WeakReference(it))
        }
    }

    /**
     * Ends the request and selection timings for this id and attaches session and page ids; with a
     * null response those attributes are all null.
     */
    internal fun captureEventTimeStamps(
        experienceResponse: PartnerExperienceResponse?,
        selectionId: String,
    ) {
        timingsRepository.setExperiencesRequestEndTime(selectionId)
        timingsRepository.setSelectionEndTime(selectionId)
        timingsRepository.setSessionAttributes(
            selectionId,
            experienceResponse?.sessionId,
            experienceResponse?.pageContext?.pageId,
            experienceResponse?.pageContext?.pageInstanceGuid,
        )
    }

    /**
     * Adapts the callback to the legacy interface: load and loading-indicator calls reach the
     * caller, and loading-indicator, engagement and placement events also go to every listener
     * registered for viewName in ApplicationStateRepository.
     */
    @Suppress("TooGenericExceptionCaught", "VariableNaming", "LongMethod", "LongParameterList")
    internal fun convertToLegacyCallback(
        callback: Rokt.RoktCallback,
        viewName: String,
    ): RoktLegacy.RoktLegacyCallback {
        return object : RoktLegacy.RoktLegacyCallback {
            override fun onLoad() {
                callback.onLoad()
            }

            override fun onUnload(reason: RoktLegacy.UnloadReasons) {
            }

            override fun onShouldShowLoadingIndicator() {
                callback.onShouldShowLoadingIndicator()
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.ShowLoadingIndicator)
                }
            }

            override fun onShouldHideLoadingIndicator() {
                callback.onShouldHideLoadingIndicator()
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.HideLoadingIndicator)
                }
            }

            override fun onOfferEngagement(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.OfferEngagement(id))
                }
            }

            override fun onPositiveEngagement(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PositiveEngagement(id))
                }
            }

            override fun onFirstPositiveEngagement(
                id: String,
                roktEventHandler: RoktLegacy.RoktLegacyEventHandler,
            ) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(
                        RoktEvent.FirstPositiveEngagement(
                            id,
                            object : FulfillmentAttributes {
                                override fun sendAttributes(attributes: Map<String, String>) {
                                    roktEventHandler.setFulfillmentAttributes(attributes)
                                }
                            },
                        ),
                    )
                }
            }

            override fun onPlacementInteractive(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementInteractive(id))
                }
            }

            override fun onPlacementReady(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementReady(id))
                }
            }

            override fun onPlacementClosed(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementClosed(id))
                }
            }

            override fun onPlacementFailure(id: String?) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementFailure(id))
                }
            }

            override fun onPlacementCompleted(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementCompleted(id))
                }
            }
        }
    }

    /**
     * Sends each plugin to a presentation: a SignalLoadStart event is posted first, then the
     * display preset picks a modal or embedded display. isSuccess becomes true once any plugin is
     * shown, and only then is the experience response cached.
     */
    internal suspend fun executeUxHelper(
        partnerDataInfo: PartnerDataInfo,
        plugins: List<NetworkPluginContainerV2>?,
        sessionId: String?,
        placeholders: Map<String, WeakReference<Widget>>?,
        partnerAppConfigMode: PartnerAppConfigMode?,
        callback: WeakReference<Rokt.RoktCallback>? = null,
    ) {
        var isSuccess = false

        // With null or empty plugins the loop below does nothing, so NO_WIDGET and a failure event
        // are reported and nothing is cached.
        if (plugins.isNullOrEmpty()) {
            callback?.get()?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
            applicationStateRepository.getAllEventListener(partnerDataInfo.viewName).forEach {
                it.onEvent(RoktEvent.PlacementFailure())
            }
        }

        plugins?.forEach {
            roktEventRepository.postEvent(
                EventTypeModel.SignalLoadStart,
                sessionId,
                it.plugin.config.instanceGuid,
                it.plugin.config.token,
            )

            // A plugin without a display preset fails on its own while the other plugins are still
            // processed.
            when (it.plugin.config.displayPreset) {
                null -> {
                    handlePluginFailure(
                        callback = callback,
                        viewName = partnerDataInfo.viewName,
                        pluginId = it.plugin.id,
                        sessionId = sessionId,
                        callStack = "No valid display preset",
                        unloadReasons = Rokt.UnloadReasons.UNKNOWN,
                    )
                }

                // Both modal presets use RoktModalActivity, and edge-to-edge is enabled only for
                // FullScreen.
                LayoutDisplayPreset.FullScreen, LayoutDisplayPreset.BottomSheet -> {
                    // The weak reference may already be cleared, and a non-Activity value also
                    // fails the safe cast, so either case ends in the failure branch.
                    val currentActivity =
                        applicationStateRepository.currentActivity
                            .get() as? Activity
                    if (currentActivity != null) {
                        RoktModalActivity.startActivity(
                            currentActivity,
                            partnerDataInfo.copy(
                                enableEdgeToEdge = it.plugin.config.displayPreset == LayoutDisplayPreset.FullScreen,
                            ),
                            it.plugin.id,
                        )
                        isSuccess = true
                    } else {
                        handlePluginFailure(
                            callback = callback,
                            viewName = partnerDataInfo.viewName,
                            pluginId = it.plugin.id,
                            sessionId = sessionId,
                            callStack = "No current activity to display Overlay Activity",
                            unloadReasons = Rokt.UnloadReasons.UNKNOWN,
                        )
                    }
                }

                else -> {
                    // Embedded presets need the placeholder whose key equals the plugin's
                    // targetElementSelector; a missing key or a collected widget gives
                    // UNKNOWN_PLACEHOLDER.
                    val tempWidget = placeholders?.get(it.plugin.targetElementSelector)?.get()
                    if (tempWidget != null) {
                        tempWidget.addViewV2(
                            partnerDataInfo.viewName,
                            partnerDataInfo.selectionId,
                            it.plugin.id,
                            it.plugin.targetElementSelector,
                            partnerDataInfo.attributes,
                            partnerDataInfo.timeStampedViewName,
                            partnerAppConfigMode,
                            partnerDataInfo.partnerCacheConfig,
                            frameworkType,
                        )
                        isSuccess = true
                    } else {
                        handlePluginFailure(
                            callback = callback,
                            viewName = partnerDataInfo.viewName,
                            pluginId = it.plugin.id,
                            sessionId = sessionId,
                            callStack = "No matching embedded placeholder",
                            unloadReasons = Rokt.UnloadReasons.UNKNOWN_PLACEHOLDER,
                        )
                    }
                }
            }
        }

        // One success is enough. For example, with two plugins where the first is shown and the
        // second has no placeholder, the second is reported as failed and the response is still
        // cached.
        if (isSuccess) {
            roktLayoutRepository.cacheExperienceResponse(
                partnerDataInfo.viewName,
                partnerDataInfo.attributes,
                partnerDataInfo.partnerCacheConfig,
            )
        }
    }

    /**
     * A Custom environment supplies its own URL, and an unset environment resolves the same way as
     * Prod.
     */
    private fun getApiBaseUrl(): String {
        val resolvedEnvironment = environment
        return when (resolvedEnvironment) {
            is Rokt.Environment.Custom -> resolvedEnvironment.url
            Rokt.Environment.Prod, null -> "https://mobile-api.sdk.example"
            Rokt.Environment.ProdDemo -> "https://mobile-api-demo.sdk.example"
            Rokt.Environment.Stage -> "https://mobile-api.stage.sdk.example"
            Rokt.Environment.Test -> ""
            Rokt.Environment.TestDcui -> ""
        }
    }

    /**
     * Used by legacyExecute when no callback is given; it forwards the same events as
     * convertToLegacyCallback, but only to the registered listeners.
     */
    @Suppress("ForbiddenComment")
    private fun getDefaultLegacyCallback(viewName: String) =
        // Used when the caller did not supply a callback
        object : RoktLegacy.RoktLegacyCallback {
            override fun onLoad() {
            }

            override fun onUnload(reason: RoktLegacy.UnloadReasons) {
            }

            override fun onShouldShowLoadingIndicator() {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.ShowLoadingIndicator)
                }
            }

            override fun onShouldHideLoadingIndicator() {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.HideLoadingIndicator)
                }
            }

            override fun onOfferEngagement(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.OfferEngagement(id))
                }
            }

            override fun onPositiveEngagement(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PositiveEngagement(id))
                }
            }

            override fun onFirstPositiveEngagement(
                id: String,
                roktEventHandler: RoktLegacy.RoktLegacyEventHandler,
            ) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(
                        RoktEvent.FirstPositiveEngagement(
                            id,
                            object : FulfillmentAttributes {
                                override fun sendAttributes(attributes: Map<String, String>) {
                                    roktEventHandler.setFulfillmentAttributes(attributes)
                                }
                            },
                        ),
                    )
                }
            }

            override fun onPlacementInteractive(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementInteractive(id))
                }
            }

            override fun onPlacementReady(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementReady(id))
                }
            }

            override fun onPlacementClosed(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementClosed(id))
                }
            }

            override fun onPlacementFailure(id: String?) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementFailure(id))
                }
            }

            override fun onPlacementCompleted(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.PlacementCompleted(id))
                }
            }
        }

    /**
     * This string is sent as the platform field of PartnerAppConfig during init.
     */
    private fun Rokt.SdkFrameworkType.getFrameworkTypeString(): String {
        return when (this) {
            Rokt.SdkFrameworkType.Android -> "android"
            Rokt.SdkFrameworkType.Cordova -> "cordova"
            Rokt.SdkFrameworkType.Flutter -> "flutter"
            Rokt.SdkFrameworkType.ReactNative -> "reactNative"
            Rokt.SdkFrameworkType.Maui -> "maui"
        }
    }

    /**
     * An unset environment also gives "layouts". For example, Stage gives "placements", while null
     * and TestDcui both give "layouts".
     */
    private fun getTestEnvironmentHeader(): String {
        // Any set environment other than TestDcui uses the placements header
        return if (environment?.takeIf { it != Rokt.Environment.TestDcui } != null) "placements" else "layouts"
    }

    /**
     * Restores cached view state for this request: the sent-event hashes go to the event
     * repository and the cached real-time events go to the store that events() replays.
     */
    internal suspend fun handleExperienceCache(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
    ) {
        val viewStateExperienceResponse =
            roktLayoutRepository.getExperiencesViewState(viewName, attributes, partnerCacheConfig)

        viewStateExperienceResponse?.let {
            roktEventRepository.updateSentEventHashes(it.sentEventHashes)
            realTimeEventStore.loadFromCache(it.realTimeEvents)
        }

        // Posted whether or not view state was found. If cacheAttributes is empty the request
        // attributes' keys are reported, so attributes {email, country} give "[email, country]"; a
        // null config gives "null" for both values.
        roktDiagnosticRepository.postDiagnostics(
            DiagnosticErrorTypeModel.CACHE_HIT,
            "Cache hit for view - $viewName",
            SeverityModel.INFO,
            metaData =
            mapOf(
                "cacheDuration" to (partnerCacheConfig?.cacheDurationInSeconds.toString()),
                "cacheAttributeKeys" to
                    (
                        partnerCacheConfig?.cacheAttributes?.ifEmpty { attributes }?.keys.toString()
                    ),
            ),
        )
    }

    /**
     * Reports one plugin's failure in this order: unload with the given reason, PlacementFailure
     * carrying the plugin id to the listeners for viewName, then an EXECUTE diagnostic tagged with
     * the session.
     */
    @Suppress("LongParameterList")
    private suspend fun handlePluginFailure(
        callback: WeakReference<Rokt.RoktCallback>?,
        viewName: String,
        pluginId: String?,
        sessionId: String?,
        callStack: String,
        unloadReasons: Rokt.UnloadReasons,
    ) {
        callback?.get()?.onUnload(unloadReasons)
        applicationStateRepository.getAllEventListener(viewName).forEach {
            it.onEvent(RoktEvent.PlacementFailure(pluginId))
        }
        roktDiagnosticRepository.postDiagnostics(
            DiagnosticErrorTypeModel.EXECUTE,
            callStack,
            sessionId = sessionId,
        )
    }

    /**
     * Until this runs, roktSdkConfig is uninitialised and isInitCalled stays false. The two
     * dispatchers are told apart by their "MAIN" and "IO" qualifiers.
     */
    private fun initialiseDependency(applicationComponent: ApplicationComponent) {
        activityLifeCycleObserver = applicationComponent.get(ActivityLifeCycleObserver::class.java)
        roktLayoutRepository = applicationComponent.get(RoktLayoutRepository::class.java)
        initRequestHandler = applicationComponent.get(InitRequestHandler::class.java)
        applicationStateRepository = applicationComponent.get(ApplicationStateRepository::class.java)
        roktEventRepository = applicationComponent.get(RoktEventRepository::class.java)
        roktDiagnosticRepository = applicationComponent.get(RoktDiagnosticRepository::class.java)
        timingsRepository = applicationComponent.get(RoktTimingsRepository::class.java)
        realTimeEventStore = applicationComponent.get(RealTimeEventStore::class.java)
        mainDispatcher = applicationComponent.get(CoroutineDispatcher::class.java, "MAIN")
        ioDispatcher = applicationComponent.get(CoroutineDispatcher::class.java, "IO")
        roktSdkConfig = applicationComponent.get(RoktSdkConfig::class.java)
        deviceConfigurationProvider = applicationComponent.get(DeviceConfigurationProvider::class.java)
        domainMapper = applicationComponent.get(DomainMapper::class.java)
        roktCoroutineApplicationScope = applicationComponent.get(CoroutineScope::class.java)
    }

    /**
     * The base URL and test header are read here, so the environment is fixed for this component.
     * The local listener map is passed by reference, not copied by this code.
     */
    private fun initializeAppProvider(
        application: Application,
        appConfig: PartnerAppConfig,
        fontFilePathMap: Map<String, String>,
    ) {
        appComponent =
            ApplicationComponent(
                DataComponent(
                    CommonComponent(application.baseContext, fontFilePathMap),
                    appConfig,
                    getApiBaseUrl(),
                    getTestEnvironmentHeader(),
                    application.baseContext,
                ),
                eventListeners,
            )

        initialiseDependency(appComponent)

        // Stopping before starting means a repeated init does not leave this observer registered
        // twice on the application.
        activityLifeCycleObserver.stopObserving(application)
        activityLifeCycleObserver.startObserving(application)
    }

    /**
     * A caller callback is converted; without one, a default that only notifies listeners is used.
     * Either one is kept in legacyCallbacks before the legacy execute runs.
     */
    internal fun legacyExecute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: Rokt.RoktCallback?,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        experienceModel: Result<WrappedPlacementExperienceModel>?,
    ) {
        val legacyCallback =
            callback?.let {
                convertToLegacyCallback(callback, viewName).also {
                    legacyCallbacks.add(it)
                }
            } ?: getDefaultLegacyCallback(viewName).also {
                legacyCallbacks.add(it)
            }

        RoktLegacy.execute(viewName, attributes, legacyCallback, placeholders, experienceModel)
    }

    /**
     * Switches to the main dispatcher before running the legacy execute.
     */
    internal suspend fun legacyExecute2Step(
        viewName: String,
        attributes: Map<String, String>?,
        callback: Rokt.RoktCallback?,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        roktEventCallback: Rokt.RoktEventCallback?,
        experienceModel: Result<WrappedPlacementExperienceModel>?,
    ) {
        withContext(mainDispatcher) {
            legacyExecute(viewName, attributes, callback, placeholders, experienceModel)
        }
    }

    /**
     * Before initialisation the listener goes into the local map, where execute's failure branch
     * and the InitComplete handler look for it. After initialisation it goes to the repository,
     * and only then is the lifecycle stored.
     */
    internal fun registerRoktEventListener(
        roktEventListener: RoktEventListener,
        timeStampedViewName: String,
        lifecycle: Lifecycle? = null,
    ) {
        if (isSdkInitialised()) {
            applicationStateRepository.addEventListener(timeStampedViewName, roktEventListener)
            lifecycle?.let { applicationStateRepository.tempLifecycleMap[timeStampedViewName] = it }
        } else {
            eventListeners[timeStampedViewName] = roktEventListener
        }
    }

    /**
     * Each live widget gets addView with the framework type, and then its legacy widget is stored
     * weakly under the same key; collected widgets are skipped, and an empty result becomes null.
     */
    internal fun transformWidgets(placeholders: Map<String, WeakReference<Widget>>?): Map<String, WeakReference<WidgetLegacy>>? {
        val temp = mutableMapOf<String, WeakReference<WidgetLegacy>>()
        placeholders?.forEach { entry ->
            entry.value.get()?.let { widget ->
                widget.addView(frameworkType)
                temp[entry.key] = WeakReference(widget.getWidget())
            }
        }

        return temp.ifEmpty { null }
    }

    /**
     * Does nothing when no state bag exists for this selection id, for example when execute never
     * reached the initialised branch.
     */
    internal fun updateEventEndTimestamp(selectionId: String) {
        applicationStateRepository.getExecuteStateBag(selectionId)?.setEventEndTimeStamp(
            System.currentTimeMillis(),
        )
    }

    internal fun close() {
        applicationStateRepository.closeOverlays()
    }

    /**
     * Cold flow: each collection first replays the stored real-time events for the key and then
     * follows live events from the repository. It reads lateinit fields, so init must have run.
     */
    internal fun events(
        viewName: String = "",
        isGlobal: Boolean = false,
    ): Flow<RoktEvent> =
        flow {
            // isGlobal overrides viewName: events("Main") uses key "Main", and events(isGlobal =
            // true) uses the global placement key.
            val key = viewName.takeUnless { isGlobal } ?: RealTimeEventStore.GLOBAL_EVENTS_PLACEMENT
            realTimeEventStore.getEvents(key)?.forEach { realTimeEvent ->
                emit(realTimeEvent)
            }
            applicationStateRepository.getEvents(key).collect { match ->
                emit(match)
            }
        }

    val sessionId: String?
        get() {
            // Returns null before init instead of touching the unset repository; after init it
            // reads the session id without expiring it.
            if (isInitCalled().not()) return null
            return roktLayoutRepository.currentSessionIdWithoutExpiring
        }

    fun purchaseFinalized(
        placementId: String,
        catalogItemId: String,
        status: Boolean,
    ) {
        // The call is dropped without notice if init has not succeeded or the application scope is
        // no longer active; the event is posted on the scope's own dispatcher.
        if (isSdkInitialised() && roktCoroutineApplicationScope.isActive) {
            roktCoroutineApplicationScope.launch {
                roktEventRepository.postPurchaseEvent(placementId, catalogItemId, status)
            }
        }
    }

    /**
     * True only for a selection whose execute reached the initialised branch and registered a
     * state bag.
     */
    internal fun isExecuteSuccess(selectionId: String) =
        isSdkInitialised() &&
            applicationStateRepository.getExecuteStateBag(selectionId) != null

    /**
     * Sets both this class's type and the legacy SDK's type; it has to be called before init to
     * change the platform string sent in the config.
     */
    fun setFrameworkType(frameworkType: Rokt.SdkFrameworkType) {
        this.frameworkType = frameworkType

        RoktLegacy.setFrameworkType(
            when (frameworkType) {
                Rokt.SdkFrameworkType.Android -> RoktLegacy.SdkFrameworkType.Android
                Rokt.SdkFrameworkType.Cordova -> RoktLegacy.SdkFrameworkType.Cordova
                Rokt.SdkFrameworkType.Flutter -> RoktLegacy.SdkFrameworkType.Flutter
                Rokt.SdkFrameworkType.ReactNative -> RoktLegacy.SdkFrameworkType.ReactNative
                Rokt.SdkFrameworkType.Maui -> RoktLegacy.SdkFrameworkType.Maui
            },
        )
    }

    fun setSessionId(sessionId: String) {
        // Blank ids are ignored, as is any call made before init.
        if (isInitCalled() && sessionId.isNotBlank()) {
            roktLayoutRepository.updateSessionId(sessionId)
        }
    }

    /**
     * Also sets the legacy environment, where TestDcui becomes the legacy Test value. Only inits
     * that start after this call use the new environment.
     */
    internal fun setEnvironment(environment: Rokt.Environment) {
        this.environment = environment

        RoktLegacy.setEnvironment(
            when (environment) {
                is Rokt.Environment.Custom -> RoktLegacy.Environment.Custom(environment.url)
                Rokt.Environment.Prod -> RoktLegacy.Environment.Prod
                Rokt.Environment.ProdDemo -> RoktLegacy.Environment.ProdDemo
                Rokt.Environment.Stage -> RoktLegacy.Environment.Stage
                Rokt.Environment.Test -> RoktLegacy.Environment.Test
                Rokt.Environment.TestDcui -> RoktLegacy.Environment.Test
            },
        )
    }

    internal fun getEnvironment(): Rokt.Environment? = environment

    /**
     * The local map entry is always removed; the repository entry is removed only after a
     * successful init, because the repository is unset before init.
     */
    internal fun unregisterRoktEventListener(timeStampedViewName: String) {
        if (isSdkInitialised()) {
            applicationStateRepository.removeEventListeners(timeStampedViewName)
        }
        eventListeners.remove(timeStampedViewName)
    }

    /**
     * Requires both that init was called and that the latest stored init state is INITIALZED.
     */
    internal fun isSdkInitialised(): Boolean = isInitCalled() && roktSdkConfig.initState == InitState.INITIALZED

    /**
     * Uses lateinit isInitialized checks, so it stays false until initializeAppProvider has built
     * the component and filled roktSdkConfig.
     */
    internal fun isInitCalled(): Boolean = this::appComponent.isInitialized && this::roktSdkConfig.isInitialized
}
