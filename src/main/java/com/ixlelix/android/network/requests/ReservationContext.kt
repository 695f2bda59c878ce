package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Reservation context; facility and the vehicle and plate fields without defaults must always be
 * passed, even as null.
 */
class ReservationContext(
    @JsonKey("facility") val facility: Long,
    @JsonKey("starts") val starts: String? = null,
    @JsonKey("ends") val ends: String? = null,
    @JsonKey("rule_group_id") val ruleGroupId: Int? = null,
    @JsonKey("memo") val memo: String? = null,
    @JsonKey("phone_number") val phoneNumber: String? = null,
    @JsonKey("search_id") val searchId: String? = null,
    @JsonKey("sms_parking_pass") val sms: Boolean = false,
    @JsonKey("rule_id") val ruleId: Int? = null,
    @JsonKey("monthly_start_date") val monthlyStartDate: String? = null,
    @JsonKey("contract_full_name") val contactFullName: String? = null,
    @JsonKey("license_plate_str") val licensePlate: String?,
    @JsonKey("license_plate_state") val licenseState: String?,
    @JsonKey("license_plate_unknown") val licensePlateUnknown: Boolean,
    @JsonKey("vehicle_make") val vehicleMake: String?,
    @JsonKey("vehicle_model") val vehicleModel: String?,
    @JsonKey("vehicle_profile_id") val vehicleProfileId: Long?,
    @JsonKey("set_vehicle_default") val setVehicleDefault: Boolean,
    @JsonKey("vehicle_info_id") val vehicleInfoId: Long?,
    @JsonKey("is_event_rate") val isEventRate: Boolean? = null,
    @JsonKey("event_id") val eventId: Long? = null,
    @JsonKey("quote_token") val quoteToken: String? = null
) : BaseRequest()
