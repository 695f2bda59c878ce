/*
 * Converts campaign network responses into product DTOs, mapping each item and the campaign's
 * supported currencies.
 */
package app.mapper

import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.network.responses.CampaignResponse
import com.ixlelix.android.network.responses.CurrencyTypeResponse
import com.ixlelix.model.dto.ProductCampaignDTO
import com.ixlelix.model.dto.ProductMetaDTO

/**
 * The campaign with its products; the logo is the operator loyalty program's, empty when the
 * campaign has none.
 */
fun CampaignResponse.toCampaign(): ProductCampaignDTO =
    ProductCampaignDTO(
        sku = sku,
        type = type,
        name = name,
        description = description,
        items = items.orEmpty().map { it.toProductDTO() },
        meta = ProductMetaDTO(
            access = meta.access,
            logoUrl = meta.operatorLoyaltyProgram?.logoUrl ?: "",
            supportedCurrencyType = meta.supportedCurrencies.toSupportedCurrencies()
        )
    )

/**
 * Matches currencies by constant name through valueOf. A currency name absent from CurrencyType
 * throws IllegalArgumentException and fails the whole campaign mapping. An empty list maps to an
 * empty list.
 */
fun List<CurrencyTypeResponse>.toSupportedCurrencies(): List<CurrencyType> =
    map { currency -> CurrencyType.valueOf(currency.name) }
