/*
 * Reservation details sent as a BaseRequest context: facility, time window, contact data, vehicle
 * and plate info, and event or quote fields. Only facility is a required non-null value; most
 * other fields default to null or false.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

/**
 * The plate fields, vehicle make and model, both vehicle ids, licensePlateUnknown and
 * setVehicleDefault have no defaults, so every call must supply them. Some property names differ
 * from their keys: sms is sent as sms_parking_pass and contactFullName as contract_full_name.
 */
class ReservationContext(
    @SerializedName("facility") val facility: Long,
    @SerializedName("starts") val starts: String? = null,
    @SerializedName("ends") val ends: String? = null,
    @SerializedName("rule_group_id") val ruleGroupId: Int? = null,
    @SerializedName("memo") val memo: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("search_id") val searchId: String? = null,
    @SerializedName("sms_parking_pass") val sms: Boolean = false,
    @SerializedName("rule_id") val ruleId: Int? = null,
    @SerializedName("monthly_start_date") val monthlyStartDate: String? = null,
    @SerializedName("contract_full_name") val contactFullName: String? = null,
    @SerializedName("license_plate_str") val licensePlate: String?,
    @SerializedName("license_plate_state") val licenseState: String?,
    @SerializedName("license_plate_unknown") val licensePlateUnknown: Boolean,
    @SerializedName("vehicle_make") val vehicleMake: String?,
    @SerializedName("vehicle_model") val vehicleModel: String?,
    @SerializedName("vehicle_profile_id") val vehicleProfileId: Long?,
    @SerializedName("set_vehicle_default") val setVehicleDefault: Boolean,
    @SerializedName("vehicle_info_id") val vehicleInfoId: Long?,
    @SerializedName("is_event_rate") val isEventRate: Boolean? = null,
    @SerializedName("event_id") val eventId: Long? = null,
    @SerializedName("quote_token") val quoteToken: String? = null
) : BaseRequest()
