/*
 * Campaign kinds, each mapped by Gson to and from the snake_case string in its SerializedName
 * annotation.
 */
package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName

enum class CreditCampaignTypeResponse {
  @SerializedName("base_offer_campaign")
  BASE_OFFER_CAMPAIGN,

  @SerializedName("credit_offer_campaign")
  CREDIT_OFFER_CAMPAIGN,

  @SerializedName("subscription_campaign")
  SUBSCRIPTION_CAMPAIGN,

  @SerializedName("combo_offer_campaign")
  COMBO_OFFER_CAMPAIGN,
}
