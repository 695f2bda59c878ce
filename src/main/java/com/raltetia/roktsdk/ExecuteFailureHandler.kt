/*
 * On a failed execute, the error goes through the legacy path, each listener of the view gets a
 * PlacementFailure, and that execution's lifecycle state is cleared.
 */
package com.raltetia.roktsdk

import com.raltetia.core.Result

@Suppress("LongParameterList")
internal fun RoktInternalImplementation.handleExecuteFailure(
    viewName: String,
    attributes: Map<String, String>,
    callback: Rokt.RoktCallback,
    timeStampedViewName: String,
    result: Throwable,
) {
    legacyExecute(viewName, attributes, callback, null, Result.Error(result))
    applicationStateRepository.getAllEventListener(viewName).forEach { listener: RoktEventListener ->
        listener.onEvent(RoktEvent.PlacementFailure())
    }
    // Clearing uses the timestamped name, while listeners are looked up by the plain view name.
    applicationStateRepository.clearExecuteLifecycle(timeStampedViewName)
}
