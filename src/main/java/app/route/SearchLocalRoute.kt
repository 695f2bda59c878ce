package app.route

import android.net.Uri
import com.ixlelix.android.utility.DateFormatter
import java.util.Calendar

/**
 * The route search URL is generated with the provided start and end times along with any location
 * restrictions for the search.
 */
public data class SearchLocalRoute internal constructor(
    private val executeSearch: Boolean,
    private val isInternal: Boolean,
    private val startTime: Calendar,
    private val latitude: Double? = null,
    private val longitude: Double? = null,
    private val endTime: Calendar? = null,
    private val kind: SearchKind? = null,
    private val source: String? = null,
    private val searchString: String? = null,
    private val isRebookSuggestionMode: Boolean? = null,
    private val isNearby: Boolean? = null,
    private val isMonthly: Boolean? = null,
    private val facilityId: Long? = null,
    private val spotId: Long? = null,
    private val fuzzySearchEnabled: Boolean? = null,
    private val isShowVehicle: Boolean? = null,
    private val facilityHasUnit: Boolean? = null,
    private val host: String = DEFAULT_HOST,
    private val scheme: String = "https",
) {

    public fun toUri(): Uri {
        val builder = Uri.Builder().scheme(scheme).authority(host).appendPath("search")

        // These two flags are written as "true" or "false" and come first, ahead of the start
        // time.
        builder.appendQueryParameter(EXECUTE_SEARCH, executeSearch.toString())
        builder.appendQueryParameter(INTERNAL, isInternal.toString())

        // One formatter serves both start and end times, so both use the same DATE_TIME pattern,
        // applied to each Calendar's Date taken through time.
        val df = DateFormatter.getFormat(DateFormatter.DATE_TIME)
        builder.appendQueryParameter(STARTS_QUERY_KEY, df.format(startTime.time))
        // Coordinates use Kotlin's Double string form, so latitude 40.5 is sent as latitude=40.5;
        // a null latitude with a set longitude still sends the longitude alone.
        latitude?.let { builder.appendQueryParameter(LATITUDE_QUERY_KEY, "$it") }
        longitude?.let { builder.appendQueryParameter(LONGITUDE_QUERY_KEY, "$it") }
        endTime?.let { builder.appendQueryParameter(ENDS_QUERY_KEY, df.format(it.time)) }
        isNearby?.let { builder.appendQueryParameter(NEARBY_QUERY_KEY, "$it") }
        isMonthly?.let { builder.appendQueryParameter(MONTHLY_QUERY_KEY, "$it") }
        isRebookSuggestionMode?.let { builder.appendQueryParameter(REBOOK_SUGGESTION_MODE, "$it") }
        // The enum's value string is sent, not its name, so SearchKind.City appears as kind=city.
        kind?.let { builder.appendQueryParameter(KIND, it.value) }
        // Free-text values are passed as given and Uri.Builder percent-encodes them, so a search
        // string "a b" is sent as a%20b.
        source?.let { builder.appendQueryParameter(SEARCH_SOURCE, it) }
        searchString?.let { builder.appendQueryParameter(SEARCH_STRING, it) }
        facilityId?.let { builder.appendQueryParameter(FACILITY_ID, "$it") }
        spotId?.let { builder.appendQueryParameter(SPOT_ID, "$it") }
        fuzzySearchEnabled?.let { builder.appendQueryParameter(FUZZY_SEARCH_ENABLED, "$it") }
        isShowVehicle?.let { builder.appendQueryParameter(SHOW_VEHICLE, "$it") }
        facilityHasUnit?.let { builder.appendQueryParameter(FACILITY_HAS_UNIT, "$it") }

        return builder.build()
    }

    private companion object {
        /**
         * Authority used when the caller does not supply host; scheme likewise defaults to https.
         */
        private const val DEFAULT_HOST = "parking-search.example"
        private const val STARTS_QUERY_KEY = "starts"
        private const val LATITUDE_QUERY_KEY = "latitude"
        private const val LONGITUDE_QUERY_KEY = "longitude"
        private const val ENDS_QUERY_KEY = "ends"
        private const val NEARBY_QUERY_KEY = "nearby"
        private const val MONTHLY_QUERY_KEY = "monthly"
        private const val KIND = "kind"
        private const val SEARCH_SOURCE = "search_source"
        private const val SEARCH_STRING = "search_string"
        private const val REBOOK_SUGGESTION_MODE = "rebook_suggestion_mode"
        private const val FACILITY_ID = "facility_id"
        private const val SPOT_ID = "spot-id"
        private const val INTERNAL = "internal"
        private const val EXECUTE_SEARCH = "execute_search"
        private const val FUZZY_SEARCH_ENABLED = "fuzzy_search_enabled"
        private const val SHOW_VEHICLE = "show_vehicle"
        private const val FACILITY_HAS_UNIT = "facility_has_unit"
    }

    /**
     * Kinds of place a search can target, each mapped to the lowercase string written to the kind
     * parameter.
     */
    public enum class SearchKind(val value: String) {
        Address("address"),
        City("city"),
        Airport("airport"),
        Event("event"),
        Destination("destination")
    }
}
