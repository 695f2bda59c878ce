/*
 * Emits the saved place built from response and ignores its second argument, which lets it serve
 * as a transform step whose input is unused.
 */
package com.ixlelix.repository

import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.network.responses.SavedPlaceResponse
import kotlinx.coroutines.flow.FlowCollector

class SavedPlaceUserFlowLambda(
    private val response: SavedPlaceResponse
) {
    suspend operator fun invoke(collector: FlowCollector<SavedPlaceEntity?>, it: Any?) {
        SavedPlaceEntityFlow(response).invoke(collector)
    }
}
