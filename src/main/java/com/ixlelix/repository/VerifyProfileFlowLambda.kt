/*
 * Requests an action token for creating or updating a business profile and emits the body of a
 * successful response. A failed HTTP response becomes a RetryableRepositoryException carrying the
 * first parsed error message, if there is one, and nothing is emitted.
 */
package com.ixlelix.repository

import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.network.requests.ProfileVerificationRequest
import kotlinx.coroutines.flow.FlowCollector

class VerifyProfileFlowLambda(
    private val createBusinessProfile: Boolean,
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val action = if (createBusinessProfile) "create_business_profile" else "update_business_profile"
        val response = userRepository.secureApi.createActionToken(userRepository.getUserId(), ProfileVerificationRequest(action))
        if (!response.isSuccessful) {
            // HTTP 429 (too many requests) marks the failure as retryable
            throw RetryableRepositoryException(
                response.code() == 429,
                ErrorResponse.parse(userRepository.gson, response)?.firstMessage()
            )
        }
        // The body can be null even on success, which the collector's Any? type accepts.
        collector.emit(response.body())
    }
}
