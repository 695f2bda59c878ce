/*
 * Reads and changes a user's automatic credit refill setup by combining the user, purchase and
 * card repositories with the API. Both the read and the update first ask UserRepository for the
 * user id through getUserId2. The read goes through PurchaseRepository and maps its result, while
 * the update sends a request to the API.
 */
package com.ixlelix.repository

import app.api.IxleLixApi
import app.mapper.toAutoRefillDTO
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.network.requests.AutoRefillUpdateRequest
import com.ixlelix.model.dto.ManagerAutoRefillDTO
import kotlinx.coroutines.flow.flow

class AutoRefillRepository(
    private val userRepository: UserRepository,
    private val purchaseRepository: PurchaseRepository,
    private val creditCardRepository: CreditCardRepository,
    private val service: IxleLixApi
) {

    suspend fun getCreditOfferSubscription(): ManagerAutoRefillDTO? {
        val userId = userRepository.getUserId2()
        // If PurchaseRepository finds no subscription for the user, the let is skipped and null is
        // returned.
        return purchaseRepository.getCreditOfferSubscription(userId)?.let {
            it.toAutoRefillDTO()
        }
    }

    fun getCreditCard(cardExternalId: String): CreditCardEntity? {
        return creditCardRepository.findCard(cardExternalId)
    }

    /**
     * The flow is cold, so neither the user id lookup nor the API call runs until it is collected.
     * Null arguments go into the request unchanged, and the API response is emitted once.
     */
    fun updateAutoRefill(cardId: String?, enabled: Boolean?, subscriptionId: String?) = flow {
        val userId = userRepository.getUserId2()
        // The request takes subscriptionId before enabled, which is not the order of this method's
        // parameters.
        val autoRefillUpdateRequest = AutoRefillUpdateRequest(cardId, subscriptionId, enabled)
        emit(service.updateCreditOfferSubscription(userId, autoRefillUpdateRequest))
    }
}
