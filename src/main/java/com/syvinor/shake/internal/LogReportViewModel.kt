/*
 * Builds a read-only list screen from labeled log texts and can export them to a log file. On
 * creation it starts collecting the repository's progress flow into progressLiveData and then
 * posts the list to items. createLogFile asks the chat data source to write the entries to a file
 * in the cache directory and emits that file only if it exists once the request returns.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.text.InputType
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList

internal class LogReportViewModel(
    application: Application,
    private val titleRes: Int,
    private val data: ArrayList<LabeledText>,
    private val listener: ChatDataSource?,
    private val repository: ReportRepository?,
) : AndroidViewModel(application) {

    val items = MutableLiveData<ComponentState>()
    val fileLiveData = SingleLiveEvent<File>()
    val progressLiveData = SingleLiveEvent<Boolean>()

    init {
        observeProgress()
        buildItems()
    }

    private fun buildItems() {
        val componentState = ComponentState()
        val attachmentsTitle = getApplication<Application>().getString(titleRes)

        // For two entries the list holds five items: the heading, then for each entry a
        // non-editable multiline input followed by a LimitedItem.
        componentState.items.add(HeadingItem(text = attachmentsTitle))

        for (logItem in data) {
            componentState.items.add(
                InputComponent(
                    content = logItem.text,
                    label = logItem.index,
                    editable = false,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                )
            )
            componentState.items.add(LimitedItem())
        }

        items.value = componentState
    }

    private fun observeProgress() {
        viewModelScope.launch {
            // With no repository nothing is collected; collection ends when viewModelScope is
            // cancelled.
            repository?.execute()?.collect {
                progressLiveData.value = it
            }
        }
    }

    fun createLogFile() {
        val app = getApplication<Application>();
        val file = File(
            app.cacheDir,
            "${getApplication<Application>().get()}_${
                app.getLocalizedString(titleRes).toSnakeCase()
            }_${
                TimeUtils.now()
            }.log"
        )

        listener?.requestLogFile(
            ChatDataSource.LogRequest(
                path = file.absolutePath,
                logItems = data
            )
        )

        if (file.exists()) {
            fileLiveData.value = file
        }
    }
}
