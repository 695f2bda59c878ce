package com.ixlelix.model.dto

/**
 * ManagerAutoRefillDTO.
 *
 * @property campaign The manager auto refill campaign in use.
 * @property selectedProductId The product id selected for manager auto refill.
 * @property cardExternalId The external card id.
 * @property threshold The threshold amount.
 * @property isAvailable Whether manager auto refill is available.
 * @property discountPercentage The discount percentage for manager auto refill.
 *
 */
data class ManagerAutoRefillDTO(
    val campaign: CampaignDTO,
    val selectedProductId: String?,
    val cardExternalId: String?,
    val threshold: Int,
    val isAvailable: Boolean,
    val discountPercentage: Int,
)
