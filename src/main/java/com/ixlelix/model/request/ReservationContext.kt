package com.ixlelix.model.request

import J6.c_2

import com.ixlelix.android.model.Vehicle

/**
 * Vehicle details are copied into flat fields at construction; a null vehicle gives null fields,
 * no profile default and licensePlateUnknown true.
 */
class ReservationContext(
    @c_2("facility")
    val facility: Long,
    @c_2("starts")
    val starts: String? = null,
    @c_2("ends")
    val ends: String? = null,
    @c_2("rule_group_id")
    val ruleGroupId: Int? = null,
    @c_2("memo")
    val memo: String? = null,
    @c_2("phone_number")
    val phoneNumber: String? = null,
    @c_2("search_id")
    val searchId: String? = null,
    vehicle: Vehicle?,
    @c_2("sms_parking_pass")
    val sms: Boolean = false,
    @c_2("rule_id")
    val ruleId: Int? = null,
    @c_2("monthly_start_date")
    val monthlyStartDate: String? = null,
    @c_2("contract_full_name")
    val contactFullName: String? = null
) : ProductContext() {

    @c_2("license_plate_str")
    val licensePlate: String? = vehicle?.licensePlateNumber?.takeIf { it.isNotBlank() }

    @c_2("license_plate_state")
    val licenseState: String? = vehicle?.licensePlateState?.takeIf { it.isNotBlank() }

    /**
     * True when there is no vehicle, no plate or a blank plate, so it is always the opposite of
     * licensePlate being set.
     */
    @c_2("license_plate_unknown")
    val licensePlateUnknown: Boolean = vehicle?.licensePlateNumber?.isBlank() != false

    @c_2("vehicle_make")
    val vehicleMake: String? = vehicle?.make

    @c_2("vehicle_model")
    val vehicleModel: String? = vehicle?.model

    /**
     * Ids of zero or below are sent as null so they are left out rather than sent as a real
     * profile id.
     */
    @c_2("vehicle_profile_id")
    val vehicleProfileId: Long? = vehicle?.vehicleId?.takeIf { it > 0 }

    @c_2("set_vehicle_default")
    val setVehicleDefault: Boolean = vehicle?.isDefault ?: false

    @c_2("vehicle_info_id")
    val vehicleInfoId: Long? = vehicle?.vehicleInfoId?.takeIf { it > 0 }
}
