/*
 * Turns the repository's business-profile creation stream into sign-in outcomes: each emitted
 * value becomes Success, and an exception thrown upstream is caught and emitted once as a Failure
 * carrying the exception's message.
 */
package com.ixlelix.domain.usecase.impl

import usecase.CreateBusinessProfileUseCase
import app.account.state.SignInResult
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class CreateBusinessProfileUseCaseImpl(
    private val userRepository: UserRepository
) : CreateBusinessProfileUseCase {

    override fun createBusinessProfile(
        businessId: Long,
        businessName: String?,
        email: String,
        businessPhone: String?
    ): Flow<SignInResult> {
        // Because catch comes after map, it also covers failures in the mapping step, and the flow
        // completes after Failure is emitted.
        return userRepository.createBusinessProfile(businessId, businessName, email, businessPhone)
            .map<_, SignInResult> { SignInResult.Success }
            .catch { emit(SignInResult.Failure(it.message)) }
    }
}
