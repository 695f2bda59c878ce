/*
 * Converts a UserResponse to a UserEntity and hands it to onUserSignedIn; SavedPlaceFlowLambda
 * calls it from onEach.
 */
package com.ixlelix.repository

import app.mapper.toUserEntity
import com.ixlelix.android.network.responses.UserResponse

class UserResponseStoreLambda(
    private val userRepository: UserRepository
) {
    suspend fun invokeResponse(response: UserResponse) {
        userRepository.onUserSignedIn(response.toUserEntity())
    }
}
