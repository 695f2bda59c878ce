/*
 * Builds a cold flow that fetches the current user and stores it through UserResponseStoreLambda
 * in onEach. Each user value is then replaced by the saved place mapped from response, and emitAll
 * collects the result into the caller's collector.
 */
package com.ixlelix.repository

import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.network.responses.SavedPlaceResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

class SavedPlaceFlowLambda(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(collector: FlowCollector<SavedPlaceEntity?>, response: SavedPlaceResponse) {
        val readyStateResponse = flow { ReadyStateFlow(userRepository).invoke(this) }
        readyStateResponse.onEach {
            UserResponseStoreLambda(userRepository).invokeResponse(it)
        }.transformLatest {
            SavedPlaceUserFlowLambda(response).invoke(this, it)
        }.also { collector.emitAll(it) }
    }
}
