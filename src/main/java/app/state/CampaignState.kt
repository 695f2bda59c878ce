/*
 * Models campaign screen state as either an empty campaign or a campaign with its offers,
 * eligibility and display data. Because the class is sealed, a when-expression over CampaignState
 * can cover both cases without an else branch.
 */
package app.state

import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.model.ProductListItem
import ui.UiState

sealed class CampaignState: UiState {
    /**
     * Carries no data, so one shared instance serves every empty state.
     */
    object EmptyCampaignState: CampaignState()
    /**
     * Two states with equal fields compare equal; email, userId and logoUrl may be null.
     */
    data class CampaignWithOffersState(val campaignId: String,
                               val campaignName: String,
                               val header: String,
                               val summary: String,
                               val offers: List<ProductListItem>,
                               val isContinueEnabled: Boolean,
                               val isEligible: Boolean,
                               val email: String?,
                               val userId: Long?,
                               val shouldTrackViewedPrePayOffer: Boolean,
                               val logoUrl: String?,
                               val supportedCurrencyTypes: List<CurrencyType>): CampaignState()
}
