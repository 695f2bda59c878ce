package com.syvinor.shake.internal

import android.util.Log
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import java.io.File

class WriteActivityHistoryTask(private val logWriter: FileHelper) :
    UseCase<WriteActivityHistoryTask.Params?, Unit>() {

    override fun run(params: Params?) {
        try {
            // Null params give an empty path, so the write fails and is only logged, never thrown.
            val filePath = params?.filePath ?: ""
            val data = params?.data ?: mutableListOf()

            val activitiesDescriptionLog = formatEvents(data)

            val logFile = File(filePath)
            logWriter.writeText(activitiesDescriptionLog, logFile)
        } catch (e: Exception) {
            Log.d("Shake", "Failed to write activity history log", e)
        }
    }

    private fun formatEvents(list: List<ActivityHistoryEvent>): String {
        val listWithDescription = StringBuilder()
        // Events from different event types are split by a blank line; the first event is
        // appended up front, and an empty list makes reduce throw, which the catch in run logs.
        list.firstOrNull()?.let { listWithDescription.append(it.format()).append("\n") }
        list.reduce { previousEvent, event ->
            if (previousEvent.activityHistoryEventType != event.activityHistoryEventType) {
                listWithDescription.append("\n")
            }
            listWithDescription.append(event.format()).append("\n")
            event
        }
        return listWithDescription.toString()
    }

    data class Params(
        val filePath: String,
        val data: List<ActivityHistoryEvent>,
    )
}
