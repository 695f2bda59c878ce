/*
 * Maps the SavedPlaceResponse given at construction to a SavedPlaceEntity and emits it once; the
 * collector type allows a null result.
 */
package com.ixlelix.repository

import app.mapper.toSavedPlaceEntity
import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.network.responses.SavedPlaceResponse
import kotlinx.coroutines.flow.FlowCollector

class SavedPlaceEntityFlow(
    private val response: SavedPlaceResponse
) {
    suspend operator fun invoke(collector: FlowCollector<SavedPlaceEntity?>) {
        collector.emit(response.toSavedPlaceEntity())
    }
}
