/*
 * Each subclass copies named entries from a String map into read-only fields in its constructor.
 * Missing keys leave nullable fields null. Numbers and booleans are parsed leniently, so bad
 * values become null or false rather than throwing. RawParams keeps the whole map for links that
 * no other subclass handles.
 */
package app.deeplink

import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.ToolTipType
import com.ixlelix.android.datamodel.toToolTipType
import java.io.Serializable

/**
 * Destinations a deep link resolves to, each read from the link's parameters when created.
 */
sealed class DeepLinkRoute : Serializable {

    class ServerMessage(params: Map<String, String>) : DeepLinkRoute() {
        val message: String? = params["message"]
        /**
         * String?.toBoolean is true only for "true" in any case; a missing or any other value
         * gives false.
         */
        val success: Boolean = params["success"].toBoolean()
        val code: String? = params["code"]
    }

    class AirportSearch(params: Map<String, String>) : DeepLinkRoute() {
        val city: String? = params["city"]
        val airportCode: String? = params["airport_code"]
        /**
         * Dates and times are kept as raw strings; nothing here parses or checks them.
         */
        val startDate: String? = params["start_date"]
        val startTime: String? = params["start_time"]
        val endDate: String? = params["end_date"]
        val endTime: String? = params["end_time"]
    }

    class CitySearch(
        params: Map<String, String>,
        val monthly: Boolean = false
    ) : DeepLinkRoute() {
        val city: String? = params["city"]
        val startDate: String? = params["start_date"]
        val startTime: String? = params["start_time"]
        val endDate: String? = params["end_date"]
        val endTime: String? = params["end_time"]
    }

    class CommuterBenefits(params: Map<String, String>) : DeepLinkRoute()

    class ToolTip(params: Map<String, String>) : DeepLinkRoute() {
        /**
         * A missing tool_tip_type gives null without calling toToolTipType.
         */
        val toolTipType: ToolTipType? = params["tool_tip_type"]?.toToolTipType()
    }

    /**
     * As in CitySearch, monthly comes from the caller rather than from the map.
     */
    class DestinationSearch(params: Map<String, String>, val monthly: Boolean = false) : DeepLinkRoute() {
        val city: String? = params["city"]
        val destination: String? = params["destination"]
        val startDate: String? = params["start_date"]
        val startTime: String? = params["start_time"]
        val endDate: String? = params["end_date"]
        val endTime: String? = params["end_time"]
    }

    class EmailChangeVerification(params: Map<String, String>) : DeepLinkRoute() {
        val token: String? = params["token"]
    }

    class Scan2Pay(params: Map<String, String>) : DeepLinkRoute() {
        val facility: String? = params["facility"]
        /**
         * signCode is read from a camelCase key, unlike the snake_case keys used elsewhere.
         */
        val signCode: String? = params["signCode"]
    }

    class ParkingPass(params: Map<String, String>) : DeepLinkRoute() {
        /**
         * toLongOrNull turns a non-numeric value into null, so a malformed
         * reservation_id gives null rather than failing the whole route creation.
         */
        val reservationId: Long? = params["reservation_id"]?.toLongOrNull()
        val key: String? = params["key"]
        /**
         * Any value other than the four lower-case names, including a missing key, yields null;
         * matching is case-sensitive, so "Vehicle" gives null.
         */
        val changeReservation: ChangeReservationType? = ChangeReservationType.fromValue(params["changeReservation"])

        enum class ChangeReservationType(val value: String) {
            VEHICLE("vehicle"),
            PHONE("phone"),
            TIMES("times"),
            REFUND("refund");

            companion object {
                fun fromValue(str: String?): ChangeReservationType? {
                    return entries.find { it.value == str }
                }
            }
        }
    }

    class PasswordReset(params: Map<String, String>) : DeepLinkRoute() {
        /**
         * Joins two params into one token, e.g. user_id "42" and reset_token "abc" give "42/abc".
         */
        val token: String = "${params["user_id"]}/${params["reset_token"]}"
    }

    class VerifyAccount(params: Map<String, String>) : DeepLinkRoute() {
        val token: String? = params["token"]
        /**
         * Only the exact action_type "create_business_profile" sets this; any other or missing
         * value gives false.
         */
        val createBusinessProfile: Boolean = params["action_type"] == "create_business_profile"
    }

    class CreditOffer(params: Map<String, String>) : DeepLinkRoute() {
        val offerId: String? = params["offer_id"]
    }

    class SignCodeScan(params: Map<String, String>) : DeepLinkRoute() {
        val signCode: String? = params["signCode"]
    }

    class SearchRequest(params: Map<String, String>) : DeepLinkRoute() {

        enum class SearchKind(val value: String) {
            ADDRESS("address"),
            AIRPORT("airport"),
            CITY("city"),
            DESTINATION("destination"),
            EVENT("event");

            companion object {
                fun fromValue(str: String?): SearchKind? {
                    // Same exact, case-sensitive lookup as ChangeReservationType, so "Airport"
                    // gives null.
                    return values().find { it.value == str }
                }
            }
        }

        val kind: SearchKind? = SearchKind.fromValue(params["kind"])
        val id: String? = params["id"]
        // Only set when both coordinates parse as numbers
        val latLng: LatLng? = run {
            val latitude = params["latitude"]?.toDoubleOrNull()
            val longitude = params["longitude"]?.toDoubleOrNull()
            if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
        }
        val filters: String? = params["filters"]
        val searchString: String? = params["search_string"]
        /**
         * A missing key gives false, and any value but "true" in any case also gives false.
         */
        val monthly: Boolean = params["monthly"]?.toBoolean() ?: false
        val starts: String? = params["starts"]
        val ends: String? = params["ends"]
        val promoCode: String? = params["promo_code"]
        val rebookSuggestionMode: Boolean = params["rebook_suggestion_mode"]?.toBoolean() ?: false
        /**
         * Like SpotDetails, this uses toLongOrNull, so a non-numeric facility_id becomes null
         * instead of throwing.
         */
        val facilityId: Long? = params["facility_id"]?.toLongOrNull()
        /**
         * This key uses a hyphen, spot-id, unlike the underscore keys around it.
         */
        val spotId: String? = params["spot-id"]
        val toolTipType: String? = params["tool_tip_type"]
        /**
         * True whenever the map has any entry, even keys this class ignores.
         */
        val hasParams: Boolean = params.isNotEmpty()
        val internal: Boolean = params["internal"]?.toBoolean() ?: false
        // Searches the app asks for itself are internal; every other search request came from a link.
        val isDeepLink: Boolean get() = !internal
        val nearby: Boolean = params["nearby"]?.toBoolean() ?: false
        /**
         * Defaults to true: a missing key keeps searching on, while any present value other than
         * "true" turns it off.
         */
        val executeSearch: Boolean = params["execute_search"]?.toBoolean() ?: true
        val searchSource: String? = params["search_source"]
    }

    class SpotDetails(params: Map<String, String>) : DeepLinkRoute() {
        val facilityId: Long? = params["facility_id"]?.toLongOrNull()
        val starts: String? = params["starts"]
        val ends: String? = params["ends"]
        /**
         * Null-safe toBoolean: a missing or non-"true" value gives false.
         */
        val monthly: Boolean = params["monthly"].toBoolean()
    }

    /**
     * Fallback route holding the whole map, used by DeepLinkParser when no route applies or the
     * payload lacks a usable URL.
     */
    class RawParams(val params: Map<String, String>) : DeepLinkRoute()

}
