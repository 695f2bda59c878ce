/*
 * Holds in-memory state shared across the SDK: the current activity, event listeners keyed by
 * timestamped view name, execute state bags keyed by id, weakly held layout close handlers, and
 * temporary lifecycles keyed by view name. Listeners passed to the constructor are copied into a
 * separate mutable map, so later adds and removes never change the caller's map.
 */
package com.raltetia.roktsdk

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import java.lang.ref.WeakReference

internal class ApplicationStateRepository(
    private val roktEventListeners: Map<String, RoktEventListener>
) {
    var currentActivity: WeakReference<Activity?> = WeakReference(null)

    private val eventListeners = mutableMapOf<String, RoktEventListener>()

    private val executeStateBagMap = mutableMapOf<String, ExecuteStateBag>()

    private val layoutsCloseHandlers = mutableListOf<WeakReference<LayoutCloseHandler>>()

    var tempLifecycleMap: MutableMap<String, Lifecycle> = mutableMapOf()

    init {
        eventListeners.putAll(roktEventListeners)
    }

    fun addClosableReference(layoutCloseHandler: LayoutCloseHandler) {
        layoutsCloseHandlers.add(WeakReference(layoutCloseHandler))
    }

    fun closeOverlays() {
        layoutsCloseHandlers.forEach {
            it.get()?.closeLayout()
        }
        // The list is cleared after closing, so each handler is closed at most once. Handlers that
        // were already garbage collected are skipped by the null-safe get.
        layoutsCloseHandlers.clear()
    }

    /**
     * Matching is by substring, so the view name "home" returns the listeners under both
     * "home-123" and "homepage-9".
     */
    fun getAllEventListener(viewName: String) =
        eventListeners.filter { it.key.contains(viewName) }.values.toList()

    fun getExecuteStateBag(id: String) = executeStateBagMap[id]

    /**
     * The lifecycle can be read only once: it is removed as it is returned, so a second call with
     * the same name gives null.
     */
    fun getTempExecuteLifecycle(viewName: String): Lifecycle? {
        val lifecycle = tempLifecycleMap[viewName]
        tempLifecycleMap.remove(viewName)
        return lifecycle
    }

    fun addEventListener(timeStampedViewName: String, listener: RoktEventListener) {
        eventListeners[timeStampedViewName] = listener
    }

    fun removeEventListeners(timeStampedViewName: String) {
        eventListeners.remove(timeStampedViewName)
    }

    fun removeClosableReference(layoutCloseHandler: LayoutCloseHandler) {
        // Compares each stored handler with the argument. References whose handler was collected
        // hold null, so they stay in the list.
        layoutsCloseHandlers.removeAll { it.get() == layoutCloseHandler }
    }

    fun addExecuteStateBag(
        id: String,
        viewName: String,
        attributes: Map<String, String>?,
        callback: WeakReference<Rokt.RoktCallback>? = null,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        roktEventCallback: Rokt.RoktEventCallback? = null
    ) {
        // Overwrites any bag already stored under the same id. Null attributes become an empty
        // map, and the start timestamp is taken at this moment.
        executeStateBagMap[id] = ExecuteStateBag(
            viewName,
            attributes ?: emptyMap(),
            callback,
            placeholders,
            roktEventCallback = roktEventCallback
        )
    }

    /*
    Removes every temporary lifecycle whose key contains the given view name.
     */
    fun clearExecuteLifecycle(viewName: String?) {
        tempLifecycleMap.entries.removeAll { it.key.contains(viewName ?: "") }
    }
}
