/*
 * Coroutine task that ignores its params and returns the result of UserRepository.getUser.
 */
package com.syvinor.shake.internal

internal class FetchUserUseCase(private val userRepository: UserRepository) :
    CoroutineTask<UserUseCase.Params, Any?>() {

    override suspend fun execute(@Suppress("UNUSED_PARAMETER") params: UserUseCase.Params?): Any? {
        return userRepository.getUser()
    }
}
