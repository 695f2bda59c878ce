package com.ixlelix.model.params

import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.utility.CalendarClock
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.model.dto.ReservationAvailabilityDTO
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Object for handling request parameters for the Reservations endpoint.
 */
class ReservationsRequestParams {

    /**
     * Keys map to query parameter names; setting a key again overwrites the earlier value, so the
     * last builder call for a key wins.
     */
    private val params = HashMap<String, String>()

    /**
     * Sets use_credit to true
     */
    fun useCredit(): ReservationsRequestParams {
        return useCredit(true)
    }

    fun useCredit(use : Boolean): ReservationsRequestParams {
        params["use_credit"] = use.toString()
        return this
    }

    private fun withVehicleInfoId(vehicleInfoId: Long?): ReservationsRequestParams {
        // Several sentinel ids share one outcome: null, 0 and -1 all send without_vehicle, and -3
        // sends unlisted_model instead of an id. Any other value, including other negatives, is
        // sent as vehicle_info_id.
        when (vehicleInfoId) {
            // handles no vehicle selected
            null, 0L, -1L -> params["without_vehicle"] = "true"

            // handles unlisted model selected
            -3L -> params["unlisted_model"] = "true"

            else -> params["vehicle_info_id"] = vehicleInfoId.toString()
        }
        return this
    }

    /**
     * Used to return cancelled reservations.
     */
    fun cancelled(): ReservationsRequestParams {
        params["status"] = "cancelled"
        return this
    }

    /**
     * Filters all reservations up to and including the given date.
     *
     * @param day Non-Null day to filter by
     */
    fun endsOn(day: CalendarClock): ReservationsRequestParams {
        // DATE_FORMAT is a single shared SimpleDateFormat, which is not thread-safe; it formats in
        // the JVM default time zone, so the day sent depends on the device zone rather than any
        // zone held by the clock.
        val date = DATE_FORMAT.format(day.getMillis())
        return withEnd(date)
    }

    /**
     * Include data
     *
     * @param include Options to include as a comma separated list
     */
    fun include(include: String): ReservationsRequestParams {
        params["include"] = include
        return this
    }

    fun orderBy(orderBy: String): ReservationsRequestParams {
        params["order"] = orderBy
        return this
    }

    /**
     * Offset page for retrieving results.
     *
     * @param page The page offset of results to return.
     */
    fun page(page: Int): ReservationsRequestParams {
        params["page"] = page.toString()
        return this
    }

    /**
     * @param key Key by which the results should be sorted
     */
    fun sort(key: String): ReservationsRequestParams {
        params["sort"] = key
        return this
    }

    /**
     * Filters all reservations on or after the given date.
     *
     * @param day Non-Null day to filter by
     */
    fun startsOn(day: CalendarClock): ReservationsRequestParams {
        val date = DATE_FORMAT.format(day.getMillis())
        return withStart(date)
    }

    /**
     * @return Parameters for the request
     */
    fun toMap(): Map<String, String> {
        // Returns a copy, so later builder calls on this instance do not change a map already
        // handed out.
        return HashMap(params)
    }

    /**
     * Used to return currently valid reservations
     */
    fun valid(): ReservationsRequestParams {
        params["status"] = "valid"
        return this
    }

    /**
     * Filters reservations based on their end point.
     * Can be used in conjunction with `withStart(String)`
     *
     * @param date The date to filter by. Must be in ISO format
     */
    fun withEnd(date: String): ReservationsRequestParams {
        params["ends"] = date
        return this
    }

    /**
     * Sets the maximum number of requests to return on a request page
     */
    fun withPageSize(pageSize: Int): ReservationsRequestParams {
        params["page_size"] = pageSize.toString()
        return this
    }

    fun withPaymentMethod(paymentMethod: PaymentMethod?): ReservationsRequestParams {
        // A null payment method adds nothing; otherwise the method writes its own keys into this
        // map and may overwrite keys already set.
        paymentMethod?.fillRequestParams(params)
        return this
    }

    /**
     * The price is sent in pennies, for example 1250 for 12.50.
     */
    fun withPrice(priceInPennies: Int): ReservationsRequestParams {
        params["price"] = priceInPennies.toString()
        return this
    }

    /**
     * Filters reservations based on their start point.
     * Can be used in conjunction with `withEnd(String)`
     *
     * @param date The date to filter by. Must be in ISO format
     */
    fun withStart(date: String): ReservationsRequestParams {
        params["starts"] = date
        return this
    }

    companion object {

        /**
         * Minute precision with no zone offset, so the server receives wall-clock time in the
         * facility zone.
         */
        private const val DATE_EXTEND_FORMAT = "yyyy-MM-dd'T'HH:mm"
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        /**
         * Parses times such as 2020-01-05T08:30:00-06:00; XXX accepts a colon-separated ISO offset or Z,
         * and X an offset without a colon such as -0600.
         */
        private const val DATE_RATE_DIFF_FORMAT = "yyyy-MM-dd'T'HH:mm:ss[XXX][X]"

        val availabilityFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(DATE_RATE_DIFF_FORMAT)

        /**
         * Parameters for fetching all reservations for the logged-in user
         */
        fun forAll(includeBusinessRental: Boolean = true): ReservationsRequestParams {
            // Sort and order are set first so every preset built from this shares the same
            // newest-first ordering.
            val params = ReservationsRequestParams().sort("starts").orderBy("desc")
            if (includeBusinessRental) {
                // The two include lists differ only by is_business_rental, which is requested only
                // when includeBusinessRental is true.
                params
                    .include("is_business_rental," +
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
                        "is_test_reservation")
            } else {
                params
                    .include("facility," +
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
                        "is_test_reservation")
            }


            return params
        }

        fun forCancelled(includeBusinessRental: Boolean = true): ReservationsRequestParams {
            // status is set after forAll, and a later valid() call on the result would replace it,
            // since both write the same key.
            return forAll(includeBusinessRental).cancelled()
        }

        fun forExtension(
            availability: ReservationAvailabilityDTO,
            paymentMethod: PaymentMethod?,
            timeZone: TimeZone,
            isBusinessRental: Boolean,
            vehicleInfoId: Long?
        ): ReservationsRequestParams {

            // Availability times are parsed with their own offset and then shifted to the same
            // instant in the facility zone before the offset is dropped. For example, 14:00Z in a
            // zone at -05:00 is sent as 09:00.
            val zoneId = timeZone.toZoneId()
            // Throws DateTimeParseException if starts does not match DATE_RATE_DIFF_FORMAT; there
            // is no fallback.
            val startTime = ZonedDateTime.parse(availability.starts, availabilityFormatter).withZoneSameInstant(zoneId)
            val endTime = ZonedDateTime.parse(availability.ends, availabilityFormatter).withZoneSameInstant(zoneId)

            val startLocal = startTime.format(DateTimeFormatter.ofPattern(DATE_EXTEND_FORMAT))
            val endLocal = endTime.format(DateTimeFormatter.ofPattern(DATE_EXTEND_FORMAT))

            return ReservationsRequestParams()
                .withStart(startLocal)
                .withEnd(endLocal)
                .withPaymentMethod(paymentMethod)
                .withPrice(availability.priceBreakdown?.price ?: 0)
                .useCredit(!isBusinessRental)
                .withVehicleInfoId(vehicleInfoId)
                .include("facility,partner,facility.amenities_full,facility.images,facility.license_plate_required," +
                    "facility.redemption_instructions,facility.addresses,facility.restrictions," +
                    "facility.supported_fee_types,facility.oversize_fee,facility.oversize_description," +
                    "facility.operator_id,rating_info,redemption_instructions,restrictions,vehicle," +
                    "price_breakdown,access_hours,promo_code,review,next_steps,after_first_month," +
                    "subscription,facility.videos,facility.redemption,monthly_access_steps," +
                    "monthly_access_fine_print,monthly_driver_has_access,is_test_reservation")
        }

        fun forPast(includeBusinessRental: Boolean = true): ReservationsRequestParams {
            // Past means valid reservations ending on or before today; the date is taken at call
            // time, not when the request is sent.
            return forAll(includeBusinessRental).valid().endsOn(CalendarClock.now())
        }

        /**
         * Parameters for fetching reservations for use with diffing against rates
         */
        fun forRateDiff(
            startDate: Calendar? = null,
            endDate: Calendar? = null,
            vehicleInfoId: Long? = null
        ): ReservationsRequestParams {
            val params = ReservationsRequestParams()
            params.withVehicleInfoId(vehicleInfoId)
            // Both dates must be present to send a window; if either is null, neither starts nor
            // ends is set.
            if (startDate != null && endDate != null) {
                // Both ends use the start date's time zone, so an end date in another zone is
                // shown as the same instant in the start zone.
                val formatter = DateFormatter.getFormatInZone(DateFormatter.DATE_TIME, startDate.timeZone)
                val start = formatter.format(startDate.time)
                params.withStart(start)
                val end = formatter.format(endDate.time)
                params.withEnd(end)
            }
            // use_credit is always true here, unlike forExtension.
            params.useCredit()
            return params
        }

        /**
         * Parameters for fetching recent reservations for the logged-in user
         */
        fun forRecent(): ReservationsRequestParams {
            // Uses forAll's default, so business rental data is always included, and the result is
            // capped to one page of 10.
            return forAll().valid().endsOn(CalendarClock.now()).withPageSize(10)
        }

        fun forUpcoming(includeBusinessRental: Boolean = true): ReservationsRequestParams {
            // Not restricted to valid status, so cancelled reservations starting today or later
            // are returned too; forUpcomingActive adds that filter.
            return forAll(includeBusinessRental).startsOn(CalendarClock.now())
        }

        fun forUpcomingActive(includeBusinessRental: Boolean = true): ReservationsRequestParams {
            return forAll(includeBusinessRental).valid().startsOn(CalendarClock.now())
        }

        fun forValid(): ReservationsRequestParams {
            return forAll().valid()
        }
    }
}
