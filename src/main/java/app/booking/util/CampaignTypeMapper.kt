package app.booking.util

import app.analytics.EventTracker
import com.ixlelix.android.datamodel.dto.PrePayCampaignTypeDTO

object CampaignTypeMapper {
    @JvmStatic
    fun mapToCampaignType(prePayCampaignType: PrePayCampaignTypeDTO): EventTracker.CampaignType {
        return when (prePayCampaignType) {
            PrePayCampaignTypeDTO.BASE_OFFER_CAMPAIGN -> EventTracker.CampaignType.BASE
            PrePayCampaignTypeDTO.CREDIT_OFFER_CAMPAIGN -> EventTracker.CampaignType.PREPAY
            PrePayCampaignTypeDTO.SUBSCRIPTION_CAMPAIGN -> EventTracker.CampaignType.SUBSCRIPTION
            PrePayCampaignTypeDTO.COMBO_OFFER_CAMPAIGN -> EventTracker.CampaignType.COMBINATION
        }
    }
}
