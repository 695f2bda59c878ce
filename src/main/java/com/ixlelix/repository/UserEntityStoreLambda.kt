/*
 * Passes a UserEntity to the repository's onUserSignedIn and emits nothing.
 */
package com.ixlelix.repository

import com.ixlelix.android.model.UserEntity

class UserEntityStoreLambda(
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(entity: UserEntity) {
        userRepository.onUserSignedIn(entity)
    }
}
