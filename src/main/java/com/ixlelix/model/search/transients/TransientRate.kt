/*
 * Describes one transient rate as read by Gson, mapping the snake_case JSON keys onto the
 * early-bird, rule-group-title and cancellation-threshold fields.
 */
package com.ixlelix.model.search.transients

import com.google.gson.annotations.SerializedName
import com.ixlelix.model.search.common.Amenity
import com.ixlelix.model.search.enums.RedemptionType

/**
 * A missing early_bird key gives null, and a missing cancellation_threshold_minutes gives zero.
 */
data class TransientRate(
    val amenities: List<Amenity>,
    val redemptionType: RedemptionType,
    @SerializedName("early_bird")
    val earlyBirdRate: EarlyBirdRate? = null,
    @SerializedName("rule_group_title")
    val ruleGroupTitle: String?,
    @SerializedName("cancellation_threshold_minutes")
    val cancellationThresholdMinutes: Int = 0,
)
