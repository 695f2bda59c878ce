/*
 * Reads stored activity-history rows from the database, turns each row's JSON into a typed event,
 * and groups those events into one ActivityHistory. buildActivityHistory is the only public entry
 * point: it calls loadActivityEvents, which walks the rows in the order the DAO returns them and
 * uses parseEvent to decode each one. It then sorts each decoded event into the list for its type.
 * Rows that fail to decode or carry an unrecognised type are dropped, not reported, so the result
 * may hold fewer events than the table.
 */
package com.syvinor.shake.internal

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.data.db.models.activityHistory.DbActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ActivityEvent
import com.syvinor.shake.internal.domain.models.ActivityHistory
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ConsoleLogEvent
import com.syvinor.shake.internal.domain.models.CustomLogEvent
import com.syvinor.shake.internal.domain.models.NetworkRequest
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import com.syvinor.shake.internal.domain.models.SystemEvent
import com.syvinor.shake.internal.domain.models.TouchEvent

internal class ActivityHistoryLoader(
    private val database: ShakeDao,
) {
    /**
     * One Gson instance is created per loader and reused for every row it decodes.
     */
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    /**
     * Sorts each event by its own activityHistoryEventType, keeping database order within each
     * list. Each cast assumes that type agrees with the class the row was decoded into. Types with
     * no list here fall to the empty else branch and are left out.
     */
    fun buildActivityHistory(): ActivityHistory {
        val history = ActivityHistory()
        val events = this.loadActivityEvents()
        for (event in events) {
            when (event.activityHistoryEventType) {
                ActivityHistoryEvent.EventType.NOTIFICATION -> history.notificationEvents.add(event as NotificationEventResource)
                ActivityHistoryEvent.EventType.NETWORK_REQUEST -> history.networkRequests.add(event as NetworkRequest)
                ActivityHistoryEvent.EventType.CONSOLE_LOG -> history.consoleLogEvents.add(event as ConsoleLogEvent)
                ActivityHistoryEvent.EventType.LOG -> history.logEvents.add(event as CustomLogEvent)
                ActivityHistoryEvent.EventType.VIEW_CONTROLLER_HISTORY -> history.activityEvents.add(event as ActivityEvent)
                ActivityHistoryEvent.EventType.SYSTEM -> history.systemEvents.add(event as SystemEvent)
                ActivityHistoryEvent.EventType.TOUCH -> history.touchEvents.add(event as TouchEvent)
                else -> {}
            }
        }

        return history
    }

    /**
     * Decodes one row's JSON data into clazz. Any exception, including malformed JSON or a class
     * that is not an ActivityHistoryEvent, is swallowed and becomes null, so one bad row cannot
     * abort the whole load.
     */
    private fun parseEvent(event: DbActivityHistoryEvent, clazz: Class<*>): ActivityHistoryEvent? {
        return try {
            gson.fromJson(event.data, clazz) as ActivityHistoryEvent?
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Matches each row's type string against an EventType's toString() and picks the model class
     * to decode into. For example, a valid NETWORK_REQUEST row, a LOG row with broken JSON and a
     * row of an unknown type yield a list holding just one NetworkRequest.
     */
    private fun loadActivityEvents(): MutableList<ActivityHistoryEvent> {
        val activityEvents = mutableListOf<ActivityHistoryEvent>()
        try {
            // If reading the rows or iterating them throws, the catch below logs it and the events
            // gathered so far are still returned, possibly an empty list.
            val events = database.activityHistory

            for (event in events) {
                when (event.type) {
                    ActivityHistoryEvent.EventType.NETWORK_REQUEST.toString() -> {
                        val networkRequest = parseEvent(event, NetworkRequest::class.java)
                        // A null parse result skips the add and falls out of the when, so that row
                        // is dropped.
                        if (null !== networkRequest) {
                            activityEvents.add(networkRequest)
                            continue
                        }
                    }

                    ActivityHistoryEvent.EventType.NOTIFICATION.toString() -> {
                        val notificationEvent = parseEvent(event, NotificationEventResource::class.java)
                        if (null !== notificationEvent) {
                            activityEvents.add(notificationEvent)
                            continue
                        }
                    }

                    ActivityHistoryEvent.EventType.CONSOLE_LOG.toString() -> {
                        val consoleLog = parseEvent(event, ConsoleLogEvent::class.java)
                        if (null !== consoleLog) {
                            activityEvents.add(consoleLog)
                            continue
                        }
                    }

                    ActivityHistoryEvent.EventType.LOG.toString() -> {
                        val customLog = parseEvent(event, CustomLogEvent::class.java)
                        if (null !== customLog) {
                            activityEvents.add(customLog)
                            continue
                        }
                    }

                    ActivityHistoryEvent.EventType.VIEW_CONTROLLER_HISTORY.toString() -> {
                        val activityEvent = parseEvent(event, ActivityEvent::class.java)
                        if (null !== activityEvent) {
                            activityEvents.add(activityEvent)
                            continue
                        }
                    }

                    ActivityHistoryEvent.EventType.SYSTEM.toString() -> {
                        val systemEvent = parseEvent(event, SystemEvent::class.java)
                        if (null !== systemEvent) {
                            activityEvents.add(systemEvent)
                            continue
                        }
                    }

                    // As the last branch it needs no continue, because the loop moves to the next
                    // row anyway.
                    ActivityHistoryEvent.EventType.TOUCH.toString() -> {
                        val touchEvent = parseEvent(event, TouchEvent::class.java)
                        if (null !== touchEvent) {
                            activityEvents.add(touchEvent)
                        }
                    }

                    else -> continue
                }
            }
        } catch (e: Exception) {
            // Failures are only logged at debug level, and callers still receive a list rather
            // than an exception.
            ShakeLogger.logDebugWithThrowable("Failed to create activity history list.", e)
        }

        return activityEvents
    }
}
