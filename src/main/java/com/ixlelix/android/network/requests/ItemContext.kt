/*
 * Item context for purchases: facility and the start and end strings are required, and rule, event
 * and rate fields default to null. The two vehicle ids have no default, so every caller must pass
 * them, even as null.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

class ItemContext(
    @SerializedName("facility") val facility: Long,
    @SerializedName("starts") val starts: String,
    @SerializedName("ends") val ends: String,
    @SerializedName("rule_id") val ruleId: Int? = null,
    @SerializedName("rule_group_id") val ruleGroupId: Int? = null,
    @SerializedName("event") val event: String? = null,
    @SerializedName("vehicle_profile_id") val vehicleProfileId: Long?,
    @SerializedName("vehicle_info_id") val vehicleInfoId: Long?,
    @SerializedName("is_event_rate") val isEventRate: Boolean? = null,
    @SerializedName("event_id") val eventId: Long? = null
) : BaseRequest()
