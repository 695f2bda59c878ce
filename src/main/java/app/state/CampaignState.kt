package app.state

import ui.UiState

/**
 * Sealed, so a when over campaign states can cover both cases without an else branch.
 */
sealed class CampaignState: UiState {
    /**
     * Single shared instance for when there is no campaign to show.
     */
    object EmptyCampaignState: CampaignState()
    /**
     * email and userId are nullable, so this state can hold a campaign without a known user;
     * offers may be empty.
     */
    data class StateWithOffers(val campaignId: String,
                               val campaignName: String,
                               val header: String,
                               val summary: String,
                               val offers: List<CampaignConfigOffer>,
                               val isContinueEnabled: Boolean,
                               val isEligible: Boolean,
                               val email: String?,
                               val userId: Long?,
                               val shouldTrackViewedPrePayOffer: Boolean,
                               val logoUrl: String?,
                               val supportedCurrencyTypes: List<String>): CampaignState()
}
