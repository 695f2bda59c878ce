package com.ixlelix.model.request

import J6.c_2

import com.ixlelix.android.model.Vehicle

/**
 * Context for a rental item; vehicle ids are derived from the vehicle in init rather than passed
 * directly.
 */
class ItemContext(
  @field:c_2("facility") val facility: Long,
  @field:c_2("starts") val starts: String,
  @field:c_2("ends") val ends: String,
  @field:c_2("rule_id") val ruleId: Int? = null,
  @field:c_2("rule_group_id") val ruleGroupId: Int? = null,
  @field:c_2("event") val event: String? = null,
  vehicle: Vehicle?,
) : ProductContext() {
  @field:c_2("vehicle_profile_id")
  val vehicleProfileId: Long?

  @field:c_2("vehicle_info_id")
  val vehicleInfoId: Long?

  init {
    // Ids that aren't positive are left out of the request
    vehicleProfileId = vehicle?.vehicleId?.takeIf { it > 0 }
    // A null vehicle leaves both ids null as well.
    vehicleInfoId = vehicle?.vehicleInfoId?.takeIf { it > 0 }
  }
}
