/*
 * Translates the response campaign type enum into the prepay DTO enum, mapping each constant to
 * the one of the same name.
 */
package app.mapper

import com.ixlelix.android.datamodel.dto.PrePayCampaignTypeDTO
import com.ixlelix.model.response.CreditCampaignTypeResponse

fun CreditCampaignTypeResponse.toDTO(): PrePayCampaignTypeDTO {
    // This when has no else branch, so it must name every response constant; adding a constant
    // without a line here stops compilation.
    return when (this) {
        CreditCampaignTypeResponse.BASE_OFFER_CAMPAIGN -> PrePayCampaignTypeDTO.BASE_OFFER_CAMPAIGN
        CreditCampaignTypeResponse.CREDIT_OFFER_CAMPAIGN -> PrePayCampaignTypeDTO.CREDIT_OFFER_CAMPAIGN
        CreditCampaignTypeResponse.SUBSCRIPTION_CAMPAIGN -> PrePayCampaignTypeDTO.SUBSCRIPTION_CAMPAIGN
        CreditCampaignTypeResponse.COMBO_OFFER_CAMPAIGN -> PrePayCampaignTypeDTO.COMBO_OFFER_CAMPAIGN
    }
}
