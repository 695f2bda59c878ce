/*
 * Builds the ticket inspection screen and turns taps on its shortcuts into one-shot events. On
 * construction it puts a heading, a subtitle and a list of shortcut panels into uiState, then
 * starts collecting the loading flow from ticketRepository. Tapping a panel fills crashDetails
 * right away, fills metadataDetails from a coroutine because the user lookup suspends, or sets
 * isLoading.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlinx.coroutines.launch

/**
 * Any of the three nullable collaborators may be absent: no ticketRepository means loading never
 * changes, and no reportFormatter leaves the automatic data empty.
 */
internal class InspectTicketViewModel(
    application: Application,
    private val shakeReport: ShakeReport,
    private val userRepository: FetchUserUseCase?,
    private val reportFormatter: ReportPreviewBuilder?,
    private val ticketRepository: ReportRepository?,
) :
    AndroidViewModel(application) {
    /**
     * uiState holds the screen content, while the SingleLiveEvent fields carry results of single
     * taps.
     */
    val uiState = MutableLiveData<ChatState>()
    val isLoading = SingleLiveEvent<Boolean>()
    val crashDetails = SingleLiveEvent<List<LabeledText>>()
    val metadataDetails = SingleLiveEvent<List<LabeledText>>()

    /**
     * Only observeLoading writes this flag, whereas isLoading is set by the activity shortcut.
     */
    val loading = SingleLiveEvent<Boolean>()

    /**
     * uiState is filled before any collection starts, so observers see the panels even when the
     * loading flow emits nothing.
     */
    init {
        loadInitialState()
        observeLoading()
    }

    private fun buildActionItems(): ArrayList<PanelItem> {
        val items = arrayListOf<PanelItem>()
        // Activity shortcut
        val activityHistory = shakeReport.activityHistory
        // All seven event categories are merged, and a null history or null list adds nothing.
        val events = arrayListOf<ActivityHistoryEvent>()
        events.addAll(activityHistory?.touchEvents ?: listOf())
        events.addAll(activityHistory?.networkRequests ?: listOf())
        events.addAll(activityHistory?.systemEvents ?: listOf())
        events.addAll(activityHistory?.activityEvents ?: listOf())
        events.addAll(activityHistory?.notificationEvents ?: listOf())
        events.addAll(activityHistory?.logEvents ?: listOf())
        events.addAll(activityHistory?.consoleLogEvents ?: listOf())
        if (events.size > 1) {
            // Events are sorted newest first by comparing second against first.
            events.sortWith { first, second -> compareValues(second.timestamp, first.timestamp) }
        }

        // The panel is shown only when events exist, and its prefix is their total; for example, 3
        // touch events plus 2 log events give "5".
        if (events.size > 0) {
            items.add(
                PanelItem(
                    iconRes = R.drawable.shake_sdk_ic_activity_history,
                    titleRes = R.string.shake_sdk_inspect_ticket_activity_button,
                    prefix = events.size.toString(),
                    onPressed = { onActivityHistoryPressed() },
                )
            )
        }
        // Metadata shortcut
        items.add(
            PanelItem(
                iconRes = R.drawable.shake_sdk_ic_metadata,
                titleRes = R.string.shake_sdk_inspect_ticket_metadata_button,
                onPressed = { onMetadataPressed() },
            )
        )
        // Crash shortcut
        if (shakeReport.isCrashReport) {
            items.add(
                PanelItem(
                    iconRes = R.drawable.shake_sdk_ic_crash_detected,
                    titleRes = R.string.shake_sdk_inspect_ticket_crash_button,
                    onPressed = { onCrashPressed() },
                )
            )
        }
        // The order is activity (optional), metadata (always), then crash (optional), so the list
        // holds one to three panels.
        return items
    }

    private fun loadInitialState() {
        val state = ChatState()
        state.items.add(HeadingItem(titleRes = R.string.shake_sdk_inspect_ticket_title))
        state.items.add(TextComponent(textRes = R.string.shake_sdk_inspect_ticket_subtitle))
        state.items.add(ListItem(items = buildActionItems()))
        // LiveData.setValue must run on the main thread, which holds here only if the view model
        // is constructed there.
        uiState.value = state
    }

    private fun buildCrashDetails(): List<LabeledText> {
        // A null stack trace becomes an empty string rather than a missing entry.
        return arrayListOf(
            LabeledText(
                labelRes = R.string.shake_sdk_activity_history_detail_crash,
                value = shakeReport.stackTrace.orEmpty()
            ),
        )
    }

    private suspend fun buildMetadataDetails(): List<LabeledText> {
        val gson = GsonBuilder().l().create()

        // With no user repository, user is null, so the user metadata later falls back to "/".
        val user = userRepository?.execute()

        val automaticallyCollectedData = reportFormatter?.buildPreview(
            ReportPreviewBuilder.Params(
                report = shakeReport,
            )
        ).orEmpty()

        var ticketMetadata = gson.toJson(shakeReport.metadata)
        var userMetadataValue = gson.toJson(user?.metadata)

        // The user metadata falls back to "/" when the map is null or empty.
        if (user?.metadata.isNullOrEmpty()) {
            userMetadataValue = "/"
        }

        // Only a non-null empty map is replaced; null ticket metadata keeps Gson's serialized
        // form.
        if (shakeReport.metadata?.isEmpty() == true) {
            ticketMetadata = "/"
        }

        return arrayListOf(
            LabeledText(labelRes = R.string.shake_sdk_ticket_metadata_title, value = ticketMetadata),
            LabeledText(labelRes = R.string.shake_sdk_user_metadata_title, value = userMetadataValue),
            LabeledText(labelRes = R.string.shake_sdk_automatically_collected_data_title, value = automaticallyCollectedData)
        )
    }

    private fun observeLoading() {
        viewModelScope.launch {
            // With no repository, action is null and nothing is collected.
            val action = ticketRepository?.execute()

            // Collection lasts until the flow completes or viewModelScope is cancelled when the
            // view model is cleared.
            action?.collect { isLoading ->
                loading.value = isLoading
            }
        }
    }

    private fun onActivityHistoryPressed() {
        isLoading.setValue(true)
    }

    private fun onCrashPressed() {
        crashDetails.value = buildCrashDetails()
    }

    private fun onMetadataPressed() {
        viewModelScope.launch {
            // viewModelScope resumes on the main dispatcher, so setting the value after the
            // suspending build is allowed.
            metadataDetails.value = buildMetadataDetails()
        }
    }

}
