/*
 * Creates a business profile for the user and then refreshes the stored signed-in user. invoke
 * sends a CreateProfileRequest with the business profile type, refetches the current user, maps it
 * to a UserEntity, passes it to onUserSignedIn, and only then emits a single Unit. If any step
 * throws, the later steps and the emit do not run.
 */
package com.ixlelix.repository

import app.mapper.toUserEntity
import com.ixlelix.android.model.UserProfileEntity
import com.ixlelix.android.network.requests.CreateProfileRequest
import kotlinx.coroutines.flow.FlowCollector

class CreateBusinessProfileFlow(
    private val defaultCardId: String?,
    private val actionToken: String?,
    private val email: String,
    private val userRepository: UserRepository,
    private val userId: Long
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        val request = CreateProfileRequest(
            profileType = UserProfileEntity.UserProfileType.BUSINESS.type,
            email = email,
            actionToken = actionToken,
            defaultCardId = defaultCardId
        )
        userRepository.secureApi.createProfile(userId, request)

        // This fetch runs only after createProfile returns, so the entity that gets stored comes
        // from a read made after the profile request.
        val updatedUserResponse = userRepository.secureApi.getCurrentUser(true, true, true)
        val updatedUserEntity = updatedUserResponse.toUserEntity()

        userRepository.onUserSignedIn(updatedUserEntity)
        collector.emit(Unit)
    }
}
