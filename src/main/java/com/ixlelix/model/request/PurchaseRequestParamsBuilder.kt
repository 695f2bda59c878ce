/*
 * Collects the string parameters of a purchase request in one mutable map. Each with* call writes
 * its keys into that map and returns the same builder so calls can be chained, and build hands
 * back a copy. Keys written by more than one method go to whichever call runs last: withRate and
 * withSpot both write starts, ends, price and rule_group_id, and withFacility and withFacilityId
 * both write facility. withPaymentMethod lets the payment method write its own keys straight into
 * the shared map.
 */
package com.ixlelix.model.request

import a9.DateFormats

import com.ixlelix.android.datamodel.Event
import com.ixlelix.android.datamodel.ExtensionItem
import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.datamodel.totalInitialPrice
import com.ixlelix.android.model.Facility
import com.ixlelix.android.model.UserProfile
import com.ixlelix.android.model.Vehicle

import d9.TimeZoneLookup

import e9.IxleLixAnalytics

import java.text.ParseException
import java.util.TimeZone

class PurchaseRequestParamsBuilder(val ixleLixAnalytics: IxleLixAnalytics) {

    /**
     * The one map every with* call writes into. A nullable setter given null leaves any earlier
     * value for its key in place rather than removing it.
     */
    private val params: HashMap<String, String> = HashMap()
    private var paymentMethod: PaymentMethod? = null

    /**
     * Every built map carries include and mixpanel_id, even if no with* method is called. The
     * mixpanel_id value comes from segmentId() as written.
     */
    init {
        params["include"] = LIST_INCLUDE
        params["mixpanel_id"] = ixleLixAnalytics.segmentId()
    }

    fun build(): Map<String, String> {
        // Returns a copy, so later chained calls on this builder do not change a map that was
        // already returned.
        return HashMap(params)
    }

    fun isBulk(): PurchaseRequestParamsBuilder {
        params["bulk_purchase"] = true.toString()
        return this
    }

    fun withContractFullName(contractFullName: String?): PurchaseRequestParamsBuilder {
        contractFullName?.let { params["contract_full_name"] = it }
        return this
    }

    fun withDeviceId(deviceId: String?): PurchaseRequestParamsBuilder {
        deviceId?.let { params["device_id"] = it }
        return this
    }

    fun withEmail(email: String?): PurchaseRequestParamsBuilder {
        email?.let { params["email"] = it }
        return this
    }

    fun withEvent(event: Event?): PurchaseRequestParamsBuilder {
        event?.let { params["event"] = it.id.toString() }
        return this
    }

    fun withFacility(facility: Facility): PurchaseRequestParamsBuilder {
        params["facility"] = facility.facilityId.toString()
        return this
    }

    fun withFacilityId(facilityId: Long?): PurchaseRequestParamsBuilder {
        // Unlike the other nullable setters, a null id throws NullPointerException through the !!
        // here instead of being skipped.
        params["facility"] = facilityId!!.toString()
        return this
    }

    fun withMemo(memo: String?): PurchaseRequestParamsBuilder {
        // A memo of only whitespace, such as "   ", is skipped like null.
        if (memo != null && !memo.isBlank()) {
            params["memo"] = memo
        }
        return this
    }

    fun withPaymentMethod(paymentMethod: PaymentMethod?): PurchaseRequestParamsBuilder {
        this.paymentMethod = paymentMethod
        // Passes the live map, so the payment method may add any key or overwrite one set earlier.
        paymentMethod?.fillRequestParams(params)
        return this
    }

    fun withPhoneNumber(phoneNumber: String?): PurchaseRequestParamsBuilder {
        phoneNumber?.let { params["phone_number"] = it }
        return this
    }

    fun withProfile(profile: UserProfile): PurchaseRequestParamsBuilder {
        params["profile"] = profile.profileId.toString()
        return this
    }

    fun withProfileId(profileId: Long?): PurchaseRequestParamsBuilder {
        profileId?.let { params["profile"] = profileId.toString() }
        return this
    }

    fun withPromoCode(promoCode: String?): PurchaseRequestParamsBuilder {
        promoCode?.let { params["promo_code"] = it }
        return this
    }

    fun withRate(extensionItem: ExtensionItem?, rate: Rate): PurchaseRequestParamsBuilder {
        // Without a rate timezone, neither starts nor ends is written. An extension's end time
        // replaces rate.ends, but the start always comes from the rate.
        val timezone = rate.timezone
        if (timezone != null) {
            params.putDateParam("starts", rate.starts, timezone)
            val endTime = extensionItem?.endTime ?: rate.ends
            params.putDateParam("ends", endTime, timezone)
        }

        // Price precedence is the extension total, then the fee breakdown total, then the plain
        // rate price. For example, with no extension and a fee breakdown total of 12.5, price is
        // "12.5".
        val price = extensionItem?.totalPrice ?: rate.priceBreakdownFee?.totalPrice ?: rate.price
        params["price"] = price.toString()

        val ruleGroupId = extensionItem?.ruleGroupId ?: rate.ruleGroupId
        ruleGroupId?.let { params["rule_group_id"] = it.toString() }

        return this
    }

    fun withSearchId(searchId: String?): PurchaseRequestParamsBuilder {
        searchId?.let { params["search_id"] = it }
        return this
    }

    fun withSpot(spot: Spot, rate: MonthlyRate? = null): PurchaseRequestParamsBuilder {
        // Hourly rates win over monthly ones, and only the first hourly rate is used. A null
        // timezone throws through the !!. Here a ParseException is not caught, unlike in
        // putDateParam.
        if (spot.hourlyRates.isNullOrEmpty().not()) {
            val spotRate = spot.hourlyRates.first()
            val timeZone = spotRate.timezone!!
            val outputFormat = DateFormats.dateFormat(1, timeZone)
            // Each timestamp is parsed in the zone TimeZoneLookup picks for its own string, then
            // formatted in the rate's timezone.
            val startDate = DateFormats.dateFormat(1, TimeZoneLookup.zoneFor(spotRate.starts)).parse(spotRate.starts)
            val endDate = DateFormats.dateFormat(1, TimeZoneLookup.zoneFor(spotRate.ends)).parse(spotRate.ends)
            params["starts"] = outputFormat.format(startDate)
            params["ends"] = outputFormat.format(endDate)

            val priceBreakdownFee = spotRate.priceBreakdownFee
            params["price"] = priceBreakdownFee?.totalPrice?.toString() ?: spotRate.price.toString()

            spotRate.ruleGroupId?.toInt()?.let {
                params["rule_group_id"] = it.toString()
            }
        } else if (spot.monthlyRates.isNullOrEmpty().not() && rate != null) {
            val outputFormat = DateFormats.dateFormat(12)
            // Only the first price breakdown's start date is used; without one it is omitted.
            rate.priceBreakdowns.firstOrNull()?.startDate?.let {
                params["monthly_start_date"] = outputFormat.format(it)
            }
            params["price"] = totalInitialPrice(rate).toString()
            // A ruleId of 0 leaves the rule key out.
            if (rate.ruleId != 0) {
                params["rule"] = rate.ruleId.toString()
            }
        }
        return this
    }

    fun withIxleLixCredit(applyIxleLixCredit: Boolean): PurchaseRequestParamsBuilder {
        params["apply_sh_credit"] = applyIxleLixCredit.toString()
        return this
    }

    fun withVehicle(vehicle: Vehicle?): PurchaseRequestParamsBuilder {
        if (vehicle != null) {
            // The first matching case wins. For example, vehicleId 5 with vehicleInfoId -1 writes
            // only vehicle_profile_id, not without_vehicle.
            when {
                // If the vehicle is saved, refer to it by id
                vehicle.vehicleId > 0 -> {
                    params["vehicle_profile_id"] = vehicle.vehicleId.toString()
                }
                // If the vehicle's info is unlisted, set the unlisted_model param
                vehicle.vehicleInfoId == -3L -> {
                    params["unlisted_model"] = "true"
                }
                vehicle.vehicleInfoId == -1L -> {
                    params["without_vehicle"] = "true"
                }
                else -> {
                    params["vehicle_info_id"] = vehicle.vehicleInfoId.toString()
                }
            }
            when {
                // A blank plate, such as "", counts as unknown, so exactly one of the two plate
                // keys is written.
                vehicle.licensePlateNumber.isNotBlank() -> {
                    params["license_plate_str"] = vehicle.licensePlateNumber
                }
                else -> {
                    params["license_plate_unknown"] = "true"
                }
            }
        } else {
            // default if vehicle is not provided: "without vehicle" and "without license plate"
            params["without_vehicle"] = "true"
            params["license_plate_unknown"] = "true"
        }
        return this
    }

    /**
     * Parses the string in the zone TimeZoneLookup chooses for it, then reformats it in the given
     * zone. On a ParseException nothing is put, so the key stays absent or keeps its earlier
     * value.
     */
    private fun HashMap<String, String>.putDateParam(key: String, dateString: String, timeZone: TimeZone) {
        val utcTimezone = TimeZoneLookup.zoneFor(dateString)
        val outputFormat = DateFormats.dateFormat(1, timeZone)
        try {
            val date = DateFormats.dateFormat(1, utcTimezone).parse(dateString)
            put(key, outputFormat.format(date!!))
        } catch (ignored: ParseException) {
        }
    }

    companion object {
        /**
         * Comma-separated field list sent as the include parameter of every purchase request.
         */
        private const val LIST_INCLUDE = "facility," +
                "facility.amenities_full," +
                "facility.images," +
                "facility.license_plate_required," +
                "facility.redemption_instructions," +
                "facility.addresses," +
                "facility.restrictions," +
                "facility.supported_fee_types," +
                "facility.oversize_fee," +
                "facility.oversize_description," +
                "facility.operator_id," +
                "rating_info," +
                "redemption_instructions," +
                "restrictions," +
                "vehicle," +
                "price_breakdown," +
                "access_hours," +
                "promo_code," +
                "review," +
                "next_steps," +
                "after_first_month"
    }
}
