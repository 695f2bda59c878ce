/*
 * Holds the reservation details sent for one facility, serialized by Gson under the field names
 * given in the annotations. The vehicle argument is not stored. When the object is built, its
 * values are copied into the license-plate and vehicle fields below, so later changes to that
 * Vehicle are not reflected here.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

import com.ixlelix.android.model.Vehicle

class ReservationContext(
    @SerializedName("facility")
    val facility: Long,
    @SerializedName("starts")
    val starts: String? = null,
    @SerializedName("ends")
    val ends: String? = null,
    @SerializedName("rule_group_id")
    val ruleGroupId: Int? = null,
    @SerializedName("memo")
    val memo: String? = null,
    @SerializedName("phone_number")
    val phoneNumber: String? = null,
    @SerializedName("search_id")
    val searchId: String? = null,
    vehicle: Vehicle?,
    @SerializedName("sms_parking_pass")
    val sms: Boolean = false,
    @SerializedName("rule_id")
    val ruleId: Int? = null,
    @SerializedName("monthly_start_date")
    val monthlyStartDate: String? = null,
    @SerializedName("contract_full_name")
    val contactFullName: String? = null
) : ProductContext() {

    /**
     * Blank plate numbers and states become null rather than being sent as empty strings.
     */
    @SerializedName("license_plate_str")
    val licensePlate: String? = vehicle?.licensePlateNumber?.takeIf { it.isNotBlank() }

    @SerializedName("license_plate_state")
    val licenseState: String? = vehicle?.licensePlateState?.takeIf { it.isNotBlank() }

    /**
     * True when there is no vehicle, no plate number or a blank one, because `!= false` turns a
     * null chain into true.
     */
    @SerializedName("license_plate_unknown")
    val licensePlateUnknown: Boolean = vehicle?.licensePlateNumber?.isBlank() != false

    @SerializedName("vehicle_make")
    val vehicleMake: String? = vehicle?.make

    @SerializedName("vehicle_model")
    val vehicleModel: String? = vehicle?.model

    /**
     * Ids of zero or below become null, the same rule vehicleInfoId follows.
     */
    @SerializedName("vehicle_profile_id")
    val vehicleProfileId: Long? = vehicle?.vehicleId?.takeIf { it > 0 }

    @SerializedName("set_vehicle_default")
    val setVehicleDefault: Boolean = vehicle?.isDefault ?: false

    @SerializedName("vehicle_info_id")
    val vehicleInfoId: Long? = vehicle?.vehicleInfoId?.takeIf { it > 0 }
}
