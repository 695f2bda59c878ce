/*
 * Flow collector that calls RoktLegacy.init for each emitted init model, using the stored tag id,
 * app version and Application.
 */
package com.raltetia.roktsdk

import android.app.Application
import com.raltetia.core.model.init.WrappedInitModel
import kotlinx.coroutines.flow.FlowCollector

internal class InitApplicationCollector(private val roktTagId: String, private val appVersion: String, private val application: Application) : FlowCollector<WrappedInitModel> {
    override suspend fun emit(value: WrappedInitModel) {
        RoktLegacy.init(roktTagId, appVersion, application, value)
    }
}
