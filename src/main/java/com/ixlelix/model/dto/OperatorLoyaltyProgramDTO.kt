package com.ixlelix.model.dto

import java.io.Serializable

/**
 * Represents an operator's loyalty program/campaign.
 */
data class OperatorLoyaltyProgramDTO(
    val operatorId: Long,
    val campaignId: Long,
    val operatorName: String?,
    val title: String?,
    val logoUrl: String?,
    val searchFilters: List<SearchFilterDTO>
) : Serializable
