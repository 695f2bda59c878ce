/*
 * Builds three views of one credit-offer subscription response: a campaign with its items, a
 * subscription summary and the auto-refill settings. Item mapping feeds campaign mapping, which
 * feeds the auto-refill DTO. The summary and the auto-refill DTO both read the same subscription,
 * subscribed campaign and available campaign fields.
 */
package app.mapper

import com.ixlelix.android.network.responses.CreditOfferSubscriptionResponse
import com.ixlelix.model.dto.CampaignDTO
import com.ixlelix.model.dto.CreditOfferSubscriptionDTO
import com.ixlelix.model.dto.ItemDTO
import com.ixlelix.model.dto.ManagerAutoRefillDTO

fun CreditOfferSubscriptionResponse.CampaignResponse.toCampaignDTO() =
    CampaignDTO(
        sku = this.sku,
        type = this.type,
        name = this.name,
        description = this.description,
        items = this.items.map { it.toItemDTO() }
    )

/**
 * Options are checked on the subscribed campaign when there is one, otherwise on the available
 * campaign; an empty item list gives false.
 */
fun CreditOfferSubscriptionResponse.toSubscriptionDTO() =
    CreditOfferSubscriptionDTO(
        hasSubscription = this.subscription != null,
        currencyCode = this.subscription?.currency,
        hasAvailableSubscriptionOptions = (this.subscribedCampaign ?: this.availableCampaign).items.isNotEmpty()
    )

fun CreditOfferSubscriptionResponse.CampaignResponse.ItemResponse.toItemDTO() =
    ItemDTO(
        sku = this.sku,
        type = this.type,
        name = this.name,
        description = this.description,
        price = this.price
    )

/**
 * Campaign and threshold always come from the available campaign, even when a subscribed campaign
 * exists; isAvailable is false without a subscribed campaign.
 */
fun CreditOfferSubscriptionResponse.toAutoRefillDTO() =
    ManagerAutoRefillDTO(
        campaign = this.availableCampaign.toCampaignDTO(),
        selectedProductId = this.subscription?.creditOfferId,
        cardExternalId = this.subscription?.cardExternalId,
        threshold = this.availableCampaign.meta.thresholdAmount,
        isAvailable = this.subscribedCampaign?.meta?.isAvailable ?: false,
        discountPercentage = this.subscribedCampaign?.items?.find {
            // The discount comes from the subscribed item whose sku equals the subscription's
            // creditOfferId; with no subscription, no subscribed campaign or no match, it falls
            // back to 0.
            it.sku == this.subscription?.creditOfferId
        }?.detail?.discountPercentage ?: 0
    )
