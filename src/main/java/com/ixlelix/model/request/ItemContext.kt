/*
 * Gson-serialized item context: a facility, start and end strings, optional rule, rule group and
 * event fields, and two vehicle ids taken from an optional vehicle.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

import com.ixlelix.android.model.Vehicle

class ItemContext(
  @field:SerializedName("facility") val facility: Long,
  @field:SerializedName("starts") val starts: String,
  @field:SerializedName("ends") val ends: String,
  @field:SerializedName("rule_id") val ruleId: Int? = null,
  @field:SerializedName("rule_group_id") val ruleGroupId: Int? = null,
  @field:SerializedName("event") val event: String? = null,
  vehicle: Vehicle?,
) : ProductContext() {
  /**
   * These ids are set in init because both come from the vehicle constructor argument, which is
   * not stored as a field.
   */
  @field:SerializedName("vehicle_profile_id")
  val vehicleProfileId: Long?

  @field:SerializedName("vehicle_info_id")
  val vehicleInfoId: Long?

  init {
    // Ids that aren't positive are left out of the request
    vehicleProfileId = vehicle?.vehicleId?.takeIf { it > 0 }
    vehicleInfoId = vehicle?.vehicleInfoId?.takeIf { it > 0 }
  }
}
