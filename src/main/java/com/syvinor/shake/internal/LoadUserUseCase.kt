/*
 * Exposes the user repository's stream as a use case with no parameters, whose emitted values may
 * be null.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.flow.Flow

internal class LoadUserUseCase(
    private val userRepository: UserRepository,
) : UseCase<Unit, Flow<User?>>() {

    override fun loadUser(params: Unit): Flow<User?> {
        return userRepository.getUser()
    }
}
