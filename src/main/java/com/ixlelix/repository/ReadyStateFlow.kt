/*
 * Fetches the current user from the secure API and emits the raw, unmapped UserResponse once to
 * the given collector.
 */
package com.ixlelix.repository

import com.ixlelix.android.network.responses.UserResponse
import kotlinx.coroutines.flow.FlowCollector

class ReadyStateFlow(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(collector: FlowCollector<UserResponse>) {
        with(userRepository.secureApi.getCurrentUser(true, true, true)) {
            collector.emit(this)
        }
    }
}
