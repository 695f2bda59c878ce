/*
 * Marks the start of an execute by recording the selection's request start time, then signalling a
 * loading indicator to the callback and to the view's listeners.
 */
package com.raltetia.roktsdk

import java.lang.ref.WeakReference

internal fun RoktInternalImplementation.handleExecuteStart(
    viewName: String,
    callbackReference: WeakReference<Rokt.RoktCallback>?,
    selectionId: String,
) {
    timingsRepository.setExperiencesRequestStartTime(selectionId)
    // The callback is skipped when the reference is null or already cleared.
    callbackReference?.get()?.onShouldShowLoadingIndicator()
    applicationStateRepository.getAllEventListener(viewName).forEach { listener: RoktEventListener ->
        listener.onEvent(RoktEvent.ShowLoadingIndicator)
    }
}
