/*
 * Fetches the current user from the secure API, maps it to a UserEntity and emits it once, without
 * storing it anywhere.
 */
package com.ixlelix.repository

import app.mapper.toUserEntity
import com.ixlelix.android.model.UserEntity
import kotlinx.coroutines.flow.FlowCollector

class UserEntityFlow(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(collector: FlowCollector<UserEntity>) {
        with(userRepository.secureApi.getCurrentUser(true, true, true).toUserEntity()) {
            collector.emit(this)
        }
    }
}
