/*
 * Builds the string-to-string query parameter map sent with reservation requests. Each builder
 * method writes keys into a private HashMap and returns the same instance through apply, so calls
 * chain and a later call overwrites an earlier value under the same key. Companion factories
 * either start from forAll and add status, date or page-size filters, or build fresh instances
 * with times, vehicle, credit and payment keys. toMap is the last step and hands out a copy.
 */
package com.ixlelix.model.request

import Ue.a_2
import Ue.b_2

import a9.f_2
import a9.g_2

import com.ixlelix.android.datamodel.ReservationAvailability
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.model.Reservation
import com.ixlelix.android.model.Vehicle

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ReservationsRequestParams {

    /**
     * Keys are request parameter names, and numbers and booleans are stored in their string form.
     */
    private val params = HashMap<String, String>()

    @JvmOverloads
    fun useCredit(useCredit: Boolean = true) = apply {
        // Stored as "true" or "false". @JvmOverloads gives Java callers a no-argument version that
        // sends "true".
        params["use_credit"] = useCredit.toString()
    }

    // -3 marks an unlisted model; null, 0 and -1 mean no vehicle
    private fun withVehicleInfoId(vehicleInfoId: Long?) = apply {
        // No branch removes another branch's key, so calling this with -1 and then 5 leaves both
        // without_vehicle and vehicle_info_id in the map.
        when (vehicleInfoId) {
            -3L -> params["unlisted_model"] = "true"
            -1L, 0L, null -> params["without_vehicle"] = "true"
            else -> params["vehicle_info_id"] = vehicleInfoId.toString()
        }
    }

    fun cancelled() = apply {
        params["status"] = "cancelled"
    }

    /**
     * The value from day.a() is formatted with DATE_FORMAT as a yyyy-MM-dd string with no time
     * part and stored under ends. startsOn does the same for starts.
     */
    fun endsOn(day: g_2) = apply {
        withEnd(DATE_FORMAT.format(day.a()))
    }

    fun include(include: String) = apply {
        params["include"] = include
    }

    fun orderBy(orderBy: String) = apply {
        params["order"] = orderBy
    }

    fun page(page: Int) = apply {
        params["page"] = page.toString()
    }

    fun sort(key: String) = apply {
        params["sort"] = key
    }

    fun startsOn(day: g_2) = apply {
        withStart(DATE_FORMAT.format(day.a()))
    }

    /**
     * HashMap.clone makes a shallow copy, so builder calls made after toMap do not change a map
     * that was already returned.
     */
    fun toMap() = params.clone() as Map<String, String>

    fun valid() = apply {
        params["status"] = "valid"
    }

    fun withEnd(date: String) = apply {
        params["ends"] = date
    }

    fun withPageSize(size: Int) = apply {
        params["page_size"] = size.toString()
    }

    /**
     * A null method adds nothing. Otherwise the payment method writes its own keys straight into
     * this map.
     */
    fun withPaymentMethod(method: PaymentMethod?) = apply {
        method?.fillRequestParams(params)
    }

    fun withPrice(price: Int) = apply {
        params["price"] = price.toString()
    }

    fun withStart(date: String) = apply {
        params["starts"] = date
    }

    companion object {
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val availabilityFormatter: b_2 =
            a_2.b("yyyy-MM-dd'T'HH:mm:ssZ")
        const val DATE_RATE_DIFF_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
        const val DATE_EXTEND_FORMAT = "yyyy-MM-dd'T'HH:mm"

        /**
         * Results are sorted by starts in descending order. A type of 1 or 2 (2 is the default)
         * adds is_business_rental to the include list, and any other value sends the same list
         * without it.
         */
        fun forAll(type: Int = 2): ReservationsRequestParams {
            val params = ReservationsRequestParams().sort("starts").orderBy("desc")
            if (type == 1 ||
                type == 2) {
                params.include(
                    "is_business_rental," +
                        "facility," +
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
                )
            } else {
                params.include(
                    "facility," +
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
                )
            }
            return params
        }

        fun forCancelled(type: Int = 2): ReservationsRequestParams {
            return forAll(type).cancelled()
        }

        /**
         * These factories pass type through to forAll. forPast adds status valid and an ends date
         * from g_2.b.a(). forUpcoming sets only starts and leaves status unset.
         */
        fun forPast(type: Int = 2): ReservationsRequestParams {
            return forAll(type).valid().endsOn(g_2.b.a())
        }

        fun forUpcoming(type: Int = 2): ReservationsRequestParams {
            return forAll(type).startsOn(g_2.b.a())
        }

        fun forValid(type: Int = 2): ReservationsRequestParams {
            return forAll(type).valid()
        }

        fun forUpcomingActive(type: Int = 2): ReservationsRequestParams {
            return forAll(type).valid().startsOn(g_2.b.a())
        }

        /**
         * Uses the default type, so is_business_rental is included, and limits the page to ten
         * results.
         */
        fun forRecent(): ReservationsRequestParams {
            return forAll().valid().endsOn(g_2.b.a()).withPageSize(10)
        }

        fun forExtension(
            reservation: Reservation,
            availability: ReservationAvailability,
            method: PaymentMethod?
        ): ReservationsRequestParams {
            f_2.a.e(1, reservation.timeZone)
            // Both availability strings are read with availabilityFormatter, so they must follow
            // its yyyy-MM-dd'T'HH:mm:ssZ pattern.
            val inputDateLocal =
                availabilityFormatter.e(availability.starts)
            val outputDateLocal =
                availabilityFormatter.e(availability.ends)

            // Each parsed time goes through s and then M, which is given the reservation's time
            // zone. It is then rendered with DATE_EXTEND_FORMAT, so the sent value has minutes but
            // no seconds or offset.
            val startTime = inputDateLocal.s(Qe.f_2.b)
                .M(Qe.f_2.h(reservation.timeZone))
                .v(DATE_EXTEND_FORMAT)

            val endsTime = outputDateLocal.s(Qe.f_2.b)
                .M(Qe.f_2.h(reservation.timeZone))
                .v(DATE_EXTEND_FORMAT)

            // use_credit is the opposite of isBusinessRental, so business rentals send false. A
            // vehicle that is null after the cast falls into the no-vehicle case and sends
            // without_vehicle=true.
            return ReservationsRequestParams()
                .withStart(startTime)
                .withEnd(endsTime)
                .withPaymentMethod(method)
                .withPrice(availability.priceBreakdown.price)
                .useCredit(!reservation.isBusinessRental)
                .withVehicleInfoId((reservation.vehicle.c() as Vehicle?)?.vehicleInfoId)
                .include(
                    "facility," +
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
                )
        }

        /**
         * The vehicle key is written on every call, and a null id gives without_vehicle=true.
         */
        fun forRateDiff(
            newStartCalendar: Calendar? = null,
            newEndCalendar: Calendar? = null,
            vehicleInfoId: Long? = null
        ): ReservationsRequestParams {
            val params = ReservationsRequestParams().also { request ->
                request.withVehicleInfoId(vehicleInfoId)
                // Dates are sent only when both calendars are present. With just one, neither
                // starts nor ends is set.
                if (newStartCalendar != null && newEndCalendar != null) {
                    // One formatter, built from the start calendar's time zone, renders both
                    // times, so the end is written in that zone even if its own calendar's zone
                    // differs.
                    val formatterLocal = f_2.a.e(
                        1,
                        newStartCalendar.timeZone
                    )
                    request.apply {
                        withStart(formatterLocal.format(newStartCalendar.time))
                        withEnd(formatterLocal.format(newEndCalendar.time))
                    }
                }
                // use_credit is sent as true for every rate-diff request.
                request.useCredit()
            }

            return params
        }
    }
}
