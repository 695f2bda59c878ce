/*
 * Item context for a credit product, where isAutoRefill defaults to false and is sent as
 * subscribe_auto_reload.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
class CreditProductContext(
    @SerializedName("campaign_id") val campaignId: String? = null,
    @SerializedName("subscribe_auto_reload") val isAutoRefill: Boolean = false
)
