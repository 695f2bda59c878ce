/*
 * Transient rate details, where Gson maps the snake_case JSON keys to the camelCase fields;
 * earlyBirdRate and ruleGroupTitle may be null, and cancellationThresholdMinutes declares 0 as its
 * default.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class TransientRateResponse(
    val amenities: List<AmenityResponse>,
    val redemptionType: RedemptionTypeResponse,
    @SerializedName("early_bird") val earlyBirdRate: EarlyBirdRateResponse? = null,
    @SerializedName("rule_group_title") val ruleGroupTitle: String?,
    @SerializedName("cancellation_threshold_minutes") val cancellationThresholdMinutes: Int = 0
)
