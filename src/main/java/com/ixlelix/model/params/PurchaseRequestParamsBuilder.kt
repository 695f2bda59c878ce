/*
 * Collects form fields for a purchase request in a string map. It starts with a fixed list of
 * related resources to include and the analytics user email. Each with-method adds or overwrites
 * keys and returns the builder for chaining. Several methods write the same keys (facility,
 * profile, price, starts, ends, rule_group_id), so the last call wins. Start and end dates are
 * parsed in the zone their own text names and rewritten in the rate's time zone, and build returns
 * a copy so later calls leave maps already handed out unchanged.
 */
package com.ixlelix.model.params

import app.analytics.EventTracker
import datetime.parseTimeZone
import com.ixlelix.android.datamodel.ExtensionItem
import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.datamodel.totalInitialPrice
import com.ixlelix.android.model.FacilityEntity
import com.ixlelix.android.model.UserProfileEntity
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.android.network.responses.EventResponse
import com.ixlelix.android.utility.DateFormatter
import java.text.ParseException
import java.util.Objects
import java.util.TimeZone

class PurchaseRequestParamsBuilder(val ixleLixAnalytics: EventTracker) {

    private val params: HashMap<String, String> = HashMap()
    private var paymentMethod: PaymentMethod? = null

    init {
        // A comma-separated list of related objects for the response, set once per builder; no
        // method removes or edits it.
        params["include"] =
            "facility," +
            "partner," +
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
            "after_first_month," +
            "subscription," +
            "facility.videos," +
            "facility.redemption," +
            "monthly_access_steps," +
            "monthly_access_fine_print," +
            "monthly_driver_has_access," +
            "is_test_reservation"

        // Read once at construction, so a later change to the tracker's email is not reflected in
        // this builder.
        params["mixpanel_id"] = ixleLixAnalytics.userEmail
    }

    private fun putDateParam(key: String, date: String, tz: TimeZone) {
        // The input is parsed using the zone its own text carries, then formatted in tz, so the
        // same instant is sent as the rate's local time.
        val parkServerTimeZone = parseTimeZone(date)
        val outputFormat = DateFormatter.getFormatInZone(DateFormatter.DATE_TIME, tz)
        try {
            val parsedDate = DateFormatter.getFormatInZone(
                DateFormatter.DATE_TIME,
                parkServerTimeZone
            ).parse(date)!!
            params[key] = outputFormat.format(parsedDate)
        } catch (ignored: ParseException) {
        }
    }

    fun build(): Map<String, String> {
        return HashMap(this.params)
    }

    fun isBulk(): PurchaseRequestParamsBuilder {
        params["bulk_purchase"] = true.toString()
        return this
    }

    fun withContractFullName(name: String?): PurchaseRequestParamsBuilder {
        if (name != null) {
            params["contract_full_name"] = name
        }
        return this
    }

    fun withDeviceId(id: String?): PurchaseRequestParamsBuilder {
        if (id != null) {
            params["device_id"] = id
        }
        return this
    }

    fun withEmail(email: String?): PurchaseRequestParamsBuilder {
        if (email != null) {
            params["email"] = email
        }
        return this
    }

    fun withEvent(event: EventResponse?): PurchaseRequestParamsBuilder {
        if (event != null) {
            params["event"] = event.id.toString()
        }
        return this
    }

    fun withFacility(facility: FacilityEntity): PurchaseRequestParamsBuilder {
        Objects.requireNonNull(facility)
        params["facility"] = facility.facilityId.toString()
        return this
    }

    fun withFacilityId(facilityID: Long?): PurchaseRequestParamsBuilder {
        // Unlike the other nullable setters, which skip null, this one throws NullPointerException
        // when facilityID is null.
        params["facility"] = facilityID!!.toString()
        return this
    }

    fun withMemo(memo: String?): PurchaseRequestParamsBuilder {
        // Blank or whitespace-only memos are dropped.
        if (memo != null && !memo.isNullOrBlank()) {
            params["memo"] = memo
        }
        return this
    }

    fun withPaymentMethod(paymentMethod: PaymentMethod?): PurchaseRequestParamsBuilder {
        // The payment method writes its own keys into the shared map. Passing null clears the
        // stored reference but leaves any payment keys written earlier.
        this.paymentMethod = paymentMethod
        paymentMethod?.fillRequestParams(params)
        return this
    }

    fun withPhoneNumber(phoneNumber: String?): PurchaseRequestParamsBuilder {
        if (phoneNumber != null) {
            params["phone_number"] = phoneNumber
        }
        return this
    }

    fun withProfile(profile: UserProfileEntity): PurchaseRequestParamsBuilder {
        params["profile"] = profile.profileId.toString()
        return this
    }

    fun withProfileId(profileId: Long?): PurchaseRequestParamsBuilder {
        if (profileId != null) {
            params["profile"] = profileId.toString()
        }
        return this
    }

    fun withPromoCode(promoCode: String?): PurchaseRequestParamsBuilder {
        if (promoCode != null) {
            params["promo_code"] = promoCode
        }
        return this
    }

    fun withRate(selectedExtensionItem: ExtensionItem?, rate: Rate): PurchaseRequestParamsBuilder {
        val timeZone = rate.timezone
        // Dates are sent only when the rate has a time zone. A selected extension replaces the end
        // time but keeps the rate's start.
        if (timeZone != null) {
            putDateParam("starts", rate.starts, timeZone)
            val endTime = selectedExtensionItem?.endTime ?: rate.ends
            putDateParam("ends", endTime, timeZone)
        }

        // Fall back to rate price breakdown fee, if available
        val priceToFee = selectedExtensionItem?.totalPrice
            ?: rate.priceBreakdownFee?.totalPrice ?: rate.price

        params["price"] = priceToFee.toString()

        // The extension's rule group wins over the rate's. If neither has one, any rule_group_id
        // written earlier stays in the map.
        val ruleGroupId = selectedExtensionItem?.ruleGroupId
            ?: rate.ruleGroupId
        ruleGroupId?.let {
            params["rule_group_id"] = it.toInt().toString()
        }
        return this
    }

    fun withSearchId(searchId: String?): PurchaseRequestParamsBuilder {
        if (searchId != null) {
            params["search_id"] = searchId
        }
        return this
    }

    fun withSpot(spot: Spot, selectedMonthlyRate: MonthlyRate? = null): PurchaseRequestParamsBuilder {
        // Hourly rates take priority over monthly ones. Only the first hourly rate is used, and
        // its timezone must be non-null or this throws.
        if (spot.hourlyRates.isNotEmpty()) {
            val hourlyRate = spot.hourlyRates[0]
            val sdf = DateFormatter.getFormatInZone(
                DateFormatter.DATE_TIME,
                hourlyRate.timezone!!
            )
            val inParser = DateFormatter.getFormatInZone(
                DateFormatter.DATE_TIME,
                parseTimeZone(hourlyRate.starts)
            )

            // Unlike putDateParam, a ParseException from here reaches the caller and the map is
            // left without new starts or ends.
            val inDate = inParser.parse(hourlyRate.starts)
            val outDate = sdf.format(inDate)
            val endsParser = DateFormatter.getFormatInZone(
                DateFormatter.DATE_TIME,
                parseTimeZone(hourlyRate.ends)
            )
            val endsOutDate = sdf.format(endsParser.parse(hourlyRate.ends))

            params["starts"] = outDate
            params["ends"] = endsOutDate

            // Fall back to hourlyRate.price if there is no price breakdown fee
            val priceToUse = hourlyRate.priceBreakdownFee?.totalPrice ?: hourlyRate.price

            params["price"] = priceToUse.toString()
            val ruleGroupId = hourlyRate.ruleGroupId
            ruleGroupId?.let {
                params["rule_group_id"] = it.toInt().toString()
            }
        } else if (spot.monthlyRates.isNotEmpty() && selectedMonthlyRate != null) {
            // The monthly start is sent as a date without a time of day, unlike the hourly starts
            // and ends.
            val sdf = DateFormatter.getFormat(DateFormatter.DATE_ONLY)
            // Uses the first price breakdown's start date. If there are no breakdowns, the start
            // date is omitted.
            selectedMonthlyRate.priceBreakdowns.firstOrNull()?.startDate?.let {
                params["monthly_start_date"] = sdf.format(it)
            }

            params["price"] = selectedMonthlyRate.totalInitialPrice().toString()
            // A rule id of 0 means no rule. The key here is rule, while the promo-code params use
            // rule_id.
            if (selectedMonthlyRate.ruleId != 0) {
                params["rule"] = selectedMonthlyRate.ruleId.toString()
            }
        }
        return this
    }

    fun withIxleLixCredit(usingIxleLixCredit: Boolean): PurchaseRequestParamsBuilder {
        // Always sent as the text true or false; the appended empty string changes nothing.
        params["apply_sh_credit"] = usingIxleLixCredit.toString() + ""
        return this
    }

    fun withVehicle(vehicle: VehicleEntity?): PurchaseRequestParamsBuilder {
        if (vehicle != null) {
            // Positive ids refer to a saved vehicle profile. Otherwise the info id picks the
            // field, e.g. vehicleId 0 with vehicleInfoId 57 sends vehicle_info_id=57, and -3 sends
            // unlisted_model=true.
            if (vehicle.vehicleId > 0) {
                params["vehicle_profile_id"] = vehicle.vehicleId.toString()
            } else {
                // -3: model not listed, -1: no vehicle
                if (vehicle.vehicleInfoId == -3L) {
                    params["unlisted_model"] = true.toString()
                } else if (vehicle.vehicleInfoId == -1L) {
                    params["without_vehicle"] = true.toString()
                } else {
                    params["vehicle_info_id"] = vehicle.vehicleInfoId.toString()
                }
            }

            // A blank plate is reported with license_plate_unknown instead of being sent empty.
            if (vehicle.licensePlateNumber.isNotBlank()) {
                params["license_plate_str"] = vehicle.licensePlateNumber
            } else {
                params["license_plate_unknown"] = true.toString()
            }

        } else {
            // No vehicle at all sends both flags, the same result as a vehicle with info id -1 and
            // a blank plate.
            params["without_vehicle"] = true.toString()
            params["license_plate_unknown"] = true.toString()
        }

        return this
    }
}
