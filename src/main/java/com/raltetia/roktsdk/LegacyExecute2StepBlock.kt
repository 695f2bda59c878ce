/*
 * Runs a legacy two-step execute in a single invocation. The optional public callback is converted
 * to its legacy form and added to the implementation's legacyCallbacks list before
 * RoktLegacy.execute2Step runs. The public event callback is wrapped so that legacy events reach
 * it.
 */
package com.raltetia.roktsdk

import com.raltetia.core.Result
import com.raltetia.core.model.layout.WrappedPlacementExperienceModel
import com.raltetia.roktsdk.Rokt.RoktCallback
import com.raltetia.roktsdk.Rokt.RoktEventCallback
import com.raltetia.roktsdk.RoktLegacy.RoktLegacyEventCallback
import java.lang.ref.WeakReference

internal class LegacyExecute2StepBlock(private val viewName: String, private val attributes: MutableMap<String, String>, private val callback: RoktCallback?, private val placeholders: Map<String, WeakReference<WidgetLegacy>>?, private val experienceModel: Result<WrappedPlacementExperienceModel>, private val implementation: RoktInternalImplementation, private val roktEventCallback: RoktEventCallback) {
    operator fun invoke() {
        // With a null callback, nothing is converted or registered. Each invocation with a
        // callback adds one new converted entry to the list.
        val legacyCallback = callback?.let { implementation.convertToLegacyCallback(it, viewName).also { converted -> implementation.legacyCallbacks.add(converted) } }

        RoktLegacy.execute2Step(
            viewName,
            attributes,
            legacyCallback,
            placeholders,
            convertToLegacyEventCallback(),
            experienceModel
        )
    }

    private fun convertToLegacyEventCallback(): RoktLegacyEventCallback = LegacyExecuteEventCallback(roktEventCallback)
}
