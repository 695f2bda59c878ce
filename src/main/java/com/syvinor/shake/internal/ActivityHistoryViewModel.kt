/*
 * Backs the activity history screen of a shake report: it merges the report's recorded touches,
 * network requests, system events, screen changes, notifications, custom logs and console logs
 * into one newest-first list of rows, published through itemsLiveData. Seven boolean flags decide
 * which kinds enter that list; setFilter changes one by numeric id and rebuilds, and
 * getFilterOptions reports the same ids and flags back. Each row carries a tap callback that turns
 * its event into labeled detail rows and posts them, with a title resource, on the LiveData for
 * that kind. historyItems is state shared between rebuildItems, which refills it, and
 * exportActivityHistory, which hands it to the exporter, so an export matches the active filters.
 * Loading state from the repository flow is relayed to loadingLiveData while the view model lives.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.CustomLogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

/**
 * Both the exporter and the repository are nullable; when the exporter is null, exporting writes
 * nothing here, and when the repository is null, no loading state is ever posted.
 */
internal class ActivityHistoryViewModel(
    application: Application,
    private val shakeReport: ShakeReport,
    private val activityExporter: WriteActivityHistoryTask?,
    private val shakeRepository: ReportRepository?,
) :
    AndroidViewModel(application) {

    /**
     * Holds the full row list: a heading first, then one row per event kept by the filters. Each
     * rebuild publishes a new ChatState rather than changing the old one.
     */
    val itemsLiveData = MutableLiveData<ChatState>()

    /**
     * Each detail LiveData carries a title string resource paired with the rows for one tapped
     * event; having one per event kind lets the screen route each kind separately.
     */
    val systemEventLiveData =
        SingleLiveEvent<Pair<Int, ArrayList<LabeledText>>>()

    val activityEventLiveData =
        SingleLiveEvent<Pair<Int, ArrayList<LabeledText>>>()

    val touchEventLiveData =
        SingleLiveEvent<Pair<Int, ArrayList<LabeledText>>>()

    val networkRequestLiveData =
        SingleLiveEvent<Pair<Int, ArrayList<LabeledText>>>()

    val customLogLiveData =
        SingleLiveEvent<Pair<Int, ArrayList<LabeledText>>>()

    val notificationLiveData =
        SingleLiveEvent<Pair<Int, ArrayList<LabeledText>>>()

    val consoleLogLiveData =
        SingleLiveEvent<Pair<Int, ArrayList<LabeledText>>>()

    /**
     * Receives the written log file, posted only when the file exists after the exporter returns.
     */
    val exportFileLiveData = SingleLiveEvent<File>()
    /**
     * Mirrors each Boolean the repository flow emits; see observeLoadingState.
     */
    val loadingLiveData = SingleLiveEvent<Boolean>()

    /**
     * All seven kinds start visible. These flags are read by rebuildItems and getFilterOptions and
     * changed only through setFilter.
     */
    private var showUserActions = true
    private var showScreenEvents = true
    private var showNetworkTraffic = true
    private var showSystemEvents = true
    private var showNotifications = true
    private var showCustomLogs = true
    private var showConsoleLogs = true

    /**
     * The filtered, sorted events behind the current rows, in the same order; cleared and refilled
     * on every rebuild and read by exportActivityHistory.
     */
    private val historyItems: ArrayList<ActivityHistoryEvent> = arrayListOf()

    /**
     * The first rebuild runs during construction, so itemsLiveData already holds a value when the
     * screen first observes it.
     */
    init {
        observeLoadingState()
        rebuildItems()
    }

    /**
     * Rebuilds everything from shakeReport each time instead of patching the last result, so
     * turning a filter back on restores the events it hid. Like any setValue call, it must run on
     * the main thread.
     */
    private fun rebuildItems() {
        val items = ChatState()
        items.items.add(
            HeadingItem(
                titleRes = R.string.shake_sdk_activity_history_screen_title
            )
        )

        val history = shakeReport.activityHistory

        // Touch events with an empty class name are dropped first; a null history leaves
        // touchEvents null.
        val touchEvents = history?.touchEvents
            ?.filter { it.className.isNotEmpty() }
            ?.toMutableList()

        // Touch events whose property is FATAL, CRASH_SUBMITTED, DISMISSED or NON_FATAL are
        // removed here, so they appear neither as rows nor in an export.
        touchEvents?.removeAll { event ->
            TerminalEventFilter.isTerminalEvent(event)
        }

        // Cleared before refilling so that a repeated rebuild does not duplicate events.
        historyItems.clear()
        if (showUserActions) {
            // A null touch list (no history) adds nothing, and the same holds for each list below.
            historyItems.addAll(touchEvents.orEmpty())
        }
        if (showNetworkTraffic) {
            historyItems.addAll((history?.networkRequests as List<NetworkRequest>?).orEmpty())
        }
        if (showSystemEvents) {
            historyItems.addAll((history?.systemEvents as List<SystemEvent>?).orEmpty())
        }
        if (showScreenEvents) {
            historyItems.addAll((history?.activityEvents as List<ActivityEvent>?).orEmpty())
        }
        if (showNotifications) {
            historyItems.addAll((history?.notificationEvents as List<NotificationEventResource>?).orEmpty())
        }
        if (showCustomLogs) {
            historyItems.addAll((history?.logEvents as List<CustomLogEvent>?).orEmpty())
        }
        if (showConsoleLogs) {
            historyItems.addAll((history?.consoleLogEvents as List<ConsoleLogEvent>?).orEmpty())
        }

        // Newest first. The sort is stable, so events with equal timestamps keep the order they
        // were added above: touches, network, system, screen, notifications, custom logs, console
        // logs.
        historyItems.sortWith(TimestampDescComparator())

        // The row type follows activityHistoryEventType, and each branch then casts with as?. If
        // that cast fails, the system, screen and touch branches still add a row with text built
        // from null, while the network, log, notification and console branches add nothing.
        historyItems.forEach { event ->
            when (event.activityHistoryEventType) {
                ActivityHistoryEvent.EventType.SYSTEM -> {
                    val systemEvent = event as? SystemEvent
                    // A missing state yields an empty title, and tapping that row emits nothing,
                    // because emitSystemEvent ignores null.
                    val title = systemEvent?.state ?: ""
                    items.items.add(
                        SystemEventItem(
                            title = title,
                            onPressed = {
                                emitSystemEvent(systemEvent)
                            },
                        )
                    )
                }

                ActivityHistoryEvent.EventType.VIEW_CONTROLLER_HISTORY -> {
                    val activityEvent = event as? ActivityEvent
                    val title = "${activityEvent?.activity} became a top view"
                    items.items.add(
                        ButtonItem(
                            title = title,
                            onPressed = {
                                emitActivityEvent(activityEvent)
                            },
                        )
                    )
                }

                ActivityHistoryEvent.EventType.TOUCH -> {
                    val touchEvent = event as? TouchEvent
                    // The icon test uses contains while the title test below uses equality, so a
                    // class name such as Button#SHAKE_INVOKED gets the shake icon but the generic
                    // title.
                    val icon = if (touchEvent?.className?.contains("#SHAKE_INVOKED") == true) {
                        R.drawable.shake_sdk_ic_shake
                    } else {
                        R.drawable.shake_sdk_ic_user_action
                    }

                    // For the exact marker, the property is lowercased with the default locale, so
                    // a property of SENT reads Your ticket was sent; a null property appears as
                    // the word null through string templating.
                    val title = if (touchEvent?.className == "#SHAKE_INVOKED") {
                        "Your ticket was ${touchEvent.property?.lowercase(Locale.getDefault())}"
                    } else {
                        "${touchEvent?.className} ${touchEvent?.property}"
                    }

                    items.items.add(
                        UserActionItem(
                            message = title,
                            code = icon,
                            onPressed = {
                                emitTouchEvent(touchEvent)
                            },
                        )
                    )
                }

                ActivityHistoryEvent.EventType.NETWORK_REQUEST -> {
                    val networkEvent = event as? NetworkRequest
                    val statusCode = networkEvent?.statusCode
                    // Only the first character is checked, so 404 and 503 count as errors and 200
                    // or 302 do not; a null status is not an error.
                    val isErrorRequest =
                        statusCode?.startsWith("4") == true || statusCode?.startsWith("5") == true

                    // At most one branch adds a row, and none does when the cast gave null. Error
                    // rows keep their real status code, and count receives a color resource.
                    when {
                        isErrorRequest && networkEvent != null ->
                            items.items.add(
                                NetworkTrafficItem(
                                    title = networkEvent.url ?: "",
                                    statusCode = networkEvent.statusCode,
                                    count = R.color.shake_sdk_network_request_error_color,
                                    ratio = 15.5F,
                                    onPressed = { emitNetworkRequest(networkEvent) },
                                )
                            )

                        // A status of exactly n/r is shown as ERROR in the error color, with ratio
                        // 8.5F instead of 15.5F.
                        !isErrorRequest && networkEvent != null && statusCode == "n/r" -> {
                            items.items.add(
                                NetworkTrafficItem(
                                    title = networkEvent.url ?: "",
                                    statusCode = "ERROR",
                                    count = R.color.shake_sdk_network_request_error_color,
                                    ratio = 8.5F,
                                    onPressed = {
                                        emitNetworkRequest(networkEvent)
                                    },
                                )
                            )
                        }

                        // Every other non-null request, including one with a null status, gets the
                        // success color.
                        networkEvent != null ->
                            items.items.add(
                                NetworkTrafficItem(
                                    title = networkEvent.url ?: "",
                                    statusCode = networkEvent.statusCode,
                                    count = R.color.shake_sdk_network_request_success_color,
                                    ratio = 15.5F,
                                    onPressed = {
                                        emitNetworkRequest(networkEvent)
                                    },
                                )
                            )
                    }
                }

                ActivityHistoryEvent.EventType.LOG -> {
                    val logEvent = event as? CustomLogEvent
                    // A failed cast skips the row entirely; the notification and console branches
                    // below follow the same rule.
                    if (logEvent != null) {
                        items.items.add(
                            CustomLogItem(
                                message = logEvent.message,
                                level = logEvent.level,
                                onPressed = {
                                    emitCustomLogEvent(logEvent)
                                },
                            )
                        )
                    }
                }

                ActivityHistoryEvent.EventType.NOTIFICATION -> {
                    val notificationEvent = event as? NotificationEventResource
                    if (notificationEvent != null) {
                        items.items.add(
                            NotificationItem(
                                title = notificationEvent.title,
                                onPressed = {
                                    emitNotificationEvent(notificationEvent)
                                },
                            )
                        )
                    }
                }

                ActivityHistoryEvent.EventType.CONSOLE_LOG -> {

                    val consoleLogEvent = event as? ConsoleLogEvent
                    // The row shows the text after the first slash, or the whole message when it
                    // has no slash; for example D/Tag: hi becomes Tag: hi, and a null message
                    // becomes empty.
                    if (consoleLogEvent != null) {
                        items.items.add(
                            ConsoleLogItem(
                                message = consoleLogEvent.message?.substringAfter("/") ?: "",
                                onPressed = {
                                    emitConsoleLogEvent(consoleLogEvent)
                                },
                            )
                        )
                    }
                }
            }
        }
        // Publishing one finished ChatState at the end means observers never see a half-built
        // list.
        this.itemsLiveData.value = items
    }

    /**
     * All seven emitters share one pattern: a null event, which comes from a failed cast, posts
     * nothing; otherwise the detail rows are built at tap time and posted with that kind's title
     * resource.
     */
    private fun emitActivityEvent(event: ActivityEvent?) {
        event?.let {
            val labeledPairs = buildActivityDetails(event)
            activityEventLiveData.value = Pair(
                R.string.shake_sdk_activity_history_detail_screen_event,
                labeledPairs,
            )
        }
    }

    private fun emitSystemEvent(event: SystemEvent?) {
        event?.let {
            val labeledPairs = buildSystemDetails(event)
            systemEventLiveData.value = Pair(
                R.string.shake_sdk_activity_history_detail_system_event,
                labeledPairs,
            )
        }
    }

    private fun emitTouchEvent(event: TouchEvent?) {
        event?.let {
            val labeledPairs = buildTouchDetails(event)
            touchEventLiveData.value = Pair(
                R.string.shake_sdk_activity_history_detail_user_action,
                labeledPairs,
            )
        }
    }

    private fun emitNetworkRequest(event: NetworkRequest?) {
        event?.let {
            val labeledPairs = buildNetworkDetails(event)
            networkRequestLiveData.value = Pair(
                R.string.shake_sdk_activity_history_detail_network_request,
                labeledPairs,
            )
        }
    }

    private fun emitCustomLogEvent(event: CustomLogEvent?) {
        event?.let {
            val labeledPairs = buildCustomLogDetails(event)
            customLogLiveData.value = Pair(
                R.string.shake_sdk_activity_history_detail_custom_log,
                labeledPairs,
            )
        }
    }

    private fun emitNotificationEvent(event: NotificationEventResource?) {
        event?.let {
            val labeledPairs = buildNotificationDetails(event)
            notificationLiveData.value = Pair(
                R.string.shake_sdk_activity_history_detail_notification_event,
                labeledPairs
            )
        }
    }

    private fun emitConsoleLogEvent(event: ConsoleLogEvent?) {
        event?.let {
            val labeledPairs = buildConsoleLogDetails(event)
            consoleLogLiveData.value = Pair(
                R.string.shake_sdk_activity_history_detail_console_log,
                labeledPairs
            )
        }
    }

    /**
     * The ids 1 to 7 must match those handed out by getFilterOptions. An unknown id changes no
     * flag but still triggers a full rebuild.
     */
    fun setFilter(id: Int, isChecked: Boolean) {
        when (id) {
            1 -> {
                showUserActions = isChecked
            }
            2 -> {
                showScreenEvents = isChecked
            }
            3 -> {
                showNetworkTraffic = isChecked
            }
            4 -> {
                showSystemEvents = isChecked
            }
            5 -> {
                showNotifications = isChecked
            }
            6 -> {
                showCustomLogs = isChecked
            }
            7 -> {
                showConsoleLogs = isChecked
            }
        }
        rebuildItems()
    }

    /**
     * Like the other two-row builders below, this returns the event's value row followed by its
     * formatted timestamp row.
     */
    private fun buildActivityDetails(event: ActivityEvent): ArrayList<LabeledText> {
        val labeledPairs = arrayListOf<LabeledText>()
        val ts = TimeFormatter.format(event.timestamp)
        labeledPairs.add(
            LabeledText(
                R.string.shake_sdk_activity_history_screen_value,
                event.activity,
            )
        )
        labeledPairs.add(
            LabeledText(
                R.string.shake_sdk_activity_history_screen_timestamp,
                ts,
            )
        )
        return labeledPairs
    }

    private fun buildSystemDetails(event: SystemEvent): ArrayList<LabeledText> {
        val labeledPairs = arrayListOf<LabeledText>()
        val ts = TimeFormatter.format(event.timestamp)
        labeledPairs.add(
            LabeledText(
                R.string.shake_sdk_activity_history_screen_value,
                event.state,
            )
        )
        labeledPairs.add(
            LabeledText(
                R.string.shake_sdk_activity_history_screen_timestamp,
                ts,
            )
        )
        return labeledPairs
    }

    private fun buildTouchDetails(event: TouchEvent): ArrayList<LabeledText> {
        val labeledPairs = arrayListOf<LabeledText>()
        val ts = TimeFormatter.format(event.timestamp)
        labeledPairs.add(
            LabeledText(
                R.string.shake_sdk_activity_history_screen_value,
                event.property,
            )
        )
        labeledPairs.add(
            LabeledText(
                R.string.shake_sdk_activity_history_screen_timestamp,
                ts,
            )
        )
        return labeledPairs
    }

    /**
     * Produces nine rows in a fixed order: URL, method, status, duration, request body, request
     * headers, response body, response headers and timestamp. Headers and bodies are turned into
     * JSON text with Gson.
     */
    private fun buildNetworkDetails(event: NetworkRequest): ArrayList<LabeledText> {
        val gson = GsonBuilder().l().create()
        val requestHeaders = gson.toJson(event.requestHeaders)
        val responseHeaders = gson.toJson(event.responseHeaders)
        val responseBody = gson.toJson(event.responseBody)
        var requestBody = gson.toJson(event.requestBody)
        // A null or empty request body is shown as a slash instead of its serialized form.
        if (event.requestBody.isNullOrEmpty()) {
            requestBody = "/"
        }
        // The division is done in floating point, so 1500 ms shows as "1.5 s" and 999 ms
        // as "0.999 s".
        val duration = "${event.duration / 1000f} s"
        val timestamp = TimeFormatter.format(event.timestamp)

        val labeledPairs = arrayListOf<LabeledText>()
        labeledPairs.add(
            LabeledText(R.string.shake_sdk_network_log_url_title, event.url)
        )
        labeledPairs.add(
            LabeledText(R.string.shake_sdk_network_log_method_title, event.method)
        )
        labeledPairs.add(
            LabeledText(R.string.shake_sdk_network_log_status_title, event.statusCode)
        )
        labeledPairs.add(
            LabeledText(R.string.shake_sdk_network_log_duration_title, duration)
        )
        labeledPairs.add(
            LabeledText(R.string.shake_sdk_network_log_request_body_title, requestBody)
        )
        labeledPairs.add(
            LabeledText(R.string.shake_sdk_network_log_request_headers_title, requestHeaders)
        )
        labeledPairs.add(
            LabeledText(R.string.shake_sdk_network_log_response_body_title, responseBody)
        )
        labeledPairs.add(
            LabeledText(R.string.shake_sdk_network_log_response_headers_title, responseHeaders)
        )
        labeledPairs.add(
            LabeledText(R.string.shake_sdk_activity_history_screen_timestamp, timestamp)
        )
        return labeledPairs
    }

    private fun buildCustomLogDetails(event: CustomLogEvent): ArrayList<LabeledText> {
        val labeledPairs = arrayListOf<LabeledText>()
        val ts = TimeFormatter.format(event.timestamp)

        labeledPairs.add(
            LabeledText(
                R.string.shake_sdk_activity_history_screen_value,
                event.message,
            )
        )
        labeledPairs.add(
            LabeledText(
                R.string.shake_sdk_activity_history_screen_timestamp,
                ts,
            )
        )
        return labeledPairs
    }

    private fun buildNotificationDetails(event: NotificationEventResource): ArrayList<LabeledText> {
        val labeledPairs = arrayListOf<LabeledText>()
        val ts = TimeFormatter.format(event.timestamp)
        labeledPairs.add(
            LabeledText(
                R.string.shake_sdk_activity_history_screen_value,
                event.title,
            )
        )
        labeledPairs.add(
            LabeledText(
                R.string.shake_sdk_activity_history_screen_timestamp,
                ts,
            )
        )
        return labeledPairs
    }

    private fun buildConsoleLogDetails(event: ConsoleLogEvent): ArrayList<LabeledText> {
        val labeledPairs = arrayListOf<LabeledText>()
        val ts = TimeFormatter.format(event.timestamp)
        // This is the same split as the list row.
        val message = event.message?.substringAfter("/") ?: ""
        labeledPairs.add(
            LabeledText(
                R.string.shake_sdk_activity_history_screen_value,
                message,
            )
        )
        labeledPairs.add(
            LabeledText(
                R.string.shake_sdk_activity_history_screen_timestamp,
                ts,
            )
        )
        return labeledPairs
    }

    /**
     * Returns a new list on each call, with checked taken from the current flags; the ids and
     * their order mirror setFilter.
     */
    fun getFilterOptions(): List<FilterOption> {
        val options = mutableListOf<FilterOption>()
        options.add(
            FilterOption(
                id = 1,
                titleRes = R.string.shake_sdk_activity_history_dialog_user_actions,
                checked = showUserActions,
            )
        )
        options.add(
            FilterOption(
                id = 2,
                titleRes = R.string.shake_sdk_activity_history_dialog_screen_events,
                checked = showScreenEvents,
            )
        )
        options.add(
            FilterOption(
                id = 3,
                titleRes = R.string.shake_sdk_activity_history_dialog_network_traffic,
                checked = showNetworkTraffic,
            )
        )
        options.add(
            FilterOption(
                id = 4,
                titleRes = R.string.shake_sdk_activity_history_dialog_system_events,
                checked = showSystemEvents,
            )
        )
        options.add(
            FilterOption(
                id = 5,
                titleRes = R.string.shake_sdk_activity_history_dialog_notifications,
                checked = showNotifications,
            )
        )
        options.add(
            FilterOption(
                id = 6,
                titleRes = R.string.shake_sdk_activity_history_dialog_custom_logs,
                checked = showCustomLogs,
            )
        )
        options.add(
            FilterOption(
                id = 7,
                titleRes = R.string.shake_sdk_activity_history_dialog_console_logs,
                checked = showConsoleLogs,
            )
        )
        return options
    }

    /**
     * The file goes to the app's cache directory, named from the app name, the word activity and a
     * file timestamp, with a .log suffix.
     */
    fun exportActivityHistory() {
        val appName = getApplication<Application>().getAppName()
        val fileName = appName + "_activity_" + TimeFormatter.fileTimestamp() + ".log"
        val filePath = File(getApplication<Application>().cacheDir, fileName).absolutePath
        // historyItems itself is passed, so the export holds whatever the active filters and the
        // sort left in it at the last rebuild.
        val exportParams = WriteActivityHistoryTask.WriteParams(filePath, historyItems)
        activityExporter?.writeLog(exportParams)
        val file = File(filePath)
        // The existence check after writeLog returns decides whether the screen is told about the
        // file; with a null exporter nothing is written by this call.
        if (file.exists()) {
            exportFileLiveData.value = file
        }
    }

    /**
     * viewModelScope runs on the main dispatcher and is cancelled when the view model is cleared,
     * which ends collection; the collector therefore calls setValue on the main thread. A null
     * repository, or a null flow from execute, leaves loadingLiveData untouched.
     */
    private fun observeLoadingState() {
        viewModelScope.launch {
            val task = shakeRepository ?: return@launch
            task.execute()?.collect(LoadingStateCollector(this@ActivityHistoryViewModel))
        }
    }

    /**
     * Only these four exact property strings count, and the comparison is case sensitive.
     */
    private class TerminalEventFilter {
        companion object {
            fun isTerminalEvent(event: TouchEvent): Boolean {
                return event.property == "FATAL"
                        || event.property == "CRASH_SUBMITTED"
                        || event.property == "DISMISSED"
                        || event.property == "NON_FATAL"
            }
        }
    }

    /**
     * The arguments are swapped in compareValues, which gives descending order, newest timestamp
     * first.
     */
    private class TimestampDescComparator : Comparator<ActivityHistoryEvent> {
        override fun compare(first: ActivityHistoryEvent, second: ActivityHistoryEvent): Int {
            return compareValues(second.timestamp, first.timestamp)
        }
    }

    /**
     * Adapts the repository flow to loadingLiveData; it holds a reference to the view model and is
     * used only by the collecting coroutine.
     */
    private class LoadingStateCollector(
        private val viewModel: ActivityHistoryViewModel,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            this.onLoadingChanged(value)
        }

        private suspend fun onLoadingChanged(isLoading: Boolean) {
            this.viewModel.loadingLiveData.value = isLoading
        }
    }
}
