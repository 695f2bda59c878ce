/*
 * Extra context on a credit item: an optional campaign id and an auto-reload flag that defaults to
 * false.
 */
package com.ixlelix.android.network.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CreditProductContext constructor(
        @SerializedName("campaign_id") val campaignId: String? = null,
        @SerializedName("subscribe_auto_reload") val isAutoRefill: Boolean = false
)
