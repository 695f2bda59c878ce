/*
 * Lists offer-related Action2 events, where only the initial load and the offer click carry data.
 */
package app.actions

import mvi.Action2

sealed class OfferActions : Action2 {
    /**
     * offerId defaults to null, so a load may name only the campaign.
     */
    data class OnInitialLoad(
        val campaignId: String,
        val offerId: String? = null
    ) : OfferActions()

    data class OnOfferClick(val offerId: String) : OfferActions()
    /**
     * These plain objects, unlike data objects, keep the default identity-based toString.
     */
    object OnDismiss : OfferActions()
    object OnClose : OfferActions()
    object OnRefresh : OfferActions()
}
