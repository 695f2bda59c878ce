package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Item context with a facility and a time window; vehicleProfileId and vehicleInfoId have no
 * defaults and must always be passed, even as null.
 */
class ItemContext(
    @JsonKey("facility") val facility: Long,
    @JsonKey("starts") val starts: String,
    @JsonKey("ends") val ends: String,
    @JsonKey("rule_id") val ruleId: Int? = null,
    @JsonKey("rule_group_id") val ruleGroupId: Int? = null,
    @JsonKey("event") val event: String? = null,
    @JsonKey("vehicle_profile_id") val vehicleProfileId: Long?,
    @JsonKey("vehicle_info_id") val vehicleInfoId: Long?,
    @JsonKey("is_event_rate") val isEventRate: Boolean? = null,
    @JsonKey("event_id") val eventId: Long? = null
) : BaseRequest()
