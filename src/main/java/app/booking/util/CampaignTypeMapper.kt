/*
 * Maps each prepaid campaign DTO constant to the analytics product type that is reported for it.
 */
package app.booking.util

import app.analytics.EventTracker
import com.ixlelix.android.datamodel.dto.PrePayCampaignTypeDTO

object CampaignTypeMapper {
    @JvmStatic
    fun mapToCampaignType(prePayCampaignType: PrePayCampaignTypeDTO): EventTracker.ProductType {
        // Because the when expression has no else, adding a constant to PrePayCampaignTypeDTO
        // breaks compilation until it is mapped here.
        return when (prePayCampaignType) {
            PrePayCampaignTypeDTO.BASE_OFFER_CAMPAIGN -> EventTracker.ProductType.BASE
            PrePayCampaignTypeDTO.CREDIT_OFFER_CAMPAIGN -> EventTracker.ProductType.PREPAY
            PrePayCampaignTypeDTO.SUBSCRIPTION_CAMPAIGN -> EventTracker.ProductType.SUBSCRIPTION
            PrePayCampaignTypeDTO.COMBO_OFFER_CAMPAIGN -> EventTracker.ProductType.COMBINATION
        }
    }
}
