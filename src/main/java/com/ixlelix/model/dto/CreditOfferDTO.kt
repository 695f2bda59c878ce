package com.ixlelix.model.dto

import com.ixlelix.android.datamodel.dto.PrePayCampaignTypeDTO
import com.ixlelix.android.model.CurrencyType

/**
 * One prepaid credit offer with its products; the header is empty when the offer has none.
 */
data class CreditOfferDTO(
    val id: String,
    val name: String,
    val description: String,
    val subtitle: String,
    val access: Boolean,
    val autoReload: Boolean,
    val productDTOs: List<ProductDTO>,
    val onlyAvailableHeader: String,
    val thresholdAmount: Int,
    val creditCampaignTypeDTO: PrePayCampaignTypeDTO,
    val creditOfferCurrencyDTO: List<CurrencyType>
)
