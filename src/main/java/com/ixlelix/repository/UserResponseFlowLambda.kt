/*
 * Emits a freshly fetched UserEntity through UserEntityFlow. The response argument is never read,
 * so the output depends only on the new fetch.
 */
package com.ixlelix.repository

import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.network.responses.UserResponse
import kotlinx.coroutines.flow.FlowCollector

class UserResponseFlowLambda(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(collector: FlowCollector<UserEntity?>, response: UserResponse) {
        UserEntityFlow(userRepository).invoke(collector)
    }
}
