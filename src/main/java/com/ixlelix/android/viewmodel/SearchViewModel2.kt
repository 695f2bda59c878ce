package com.ixlelix.android.viewmodel

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.car.app.model.CarIcon
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.ViewModel
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import app.config.SecretKeys
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull
import app.model2.FacilityModel
import app.res.Drawables
import app.booking.util.floorToHalfHour
import app.booking.util.monthlyRateEndCalendar
import app.booking.util.monthlyRateStartCalendar
import app.booking.util.rateEndCalendar
import app.booking.util.rateStartCalendar
import java.util.Calendar
import java.util.UUID

/**
 * View model for handling search options and state tracking for query of search results
 */
class SearchViewModel2(context: Context) : ViewModel() {

    // Spot currently selected, if any
    var selectedSpot: Spot? = null

    private val imageLoader: ImageLoader = Coil.imageLoader(context)
    private val imageLoaderBuilder: ImageRequest.Builder = ImageRequest.Builder(context)
    private val defaultIcon: CarIcon = CarIcon.Builder(
        IconCompat.createWithResource(context, Drawables.ic_placeholder)
    ).build()

    // Search data
    var searchType = SearchType.TRANSIENT
        private set
    var searchAction = SearchAction.SEARCH
        private set
    /**
     * Regenerated on every rebook and reset, so each search session gets a fresh id.
     */
    var sessionId = UUID.randomUUID().toString()
        private set
    /** When this view model (the car app's search session) was created, in epoch milliseconds. */
    val sessionStartTime: Long = System.currentTimeMillis()
    private var defaultLocation: LatLng = SecretKeys.chicagoLocation
    /**
     * Example: at 14:10, now floors to 14:00, so the default search time is 17:00.
     */
    var searchTime = (now.clone() as Calendar)
        .apply { add(Calendar.HOUR, 3) }

    // Rebooking state vars
    private var facilityId: Long = -1
    var currentIcon = defaultIcon
        private set

    /**
     * Current time floored to the half hour
     */
    val now: Calendar
        get() = Calendar.getInstance().floorToHalfHour()

    /**
     * Rate end time of the selected spot, or the search time if there is none
     */
    val endTime: Calendar
        get() = selectedSpot?.let {
            val rateEnd = when (searchType) {
                SearchType.MONTHLY -> it.monthlyRateEndCalendar()
                else -> it.rateEndCalendar()
            }
            rateEnd
        } ?: searchTime

    /**
     * Rate start time of the selected spot, or the current time if there is none
     */
    val startTime: Calendar
        get() = selectedSpot?.let {
            when (searchType) {
                SearchType.MONTHLY -> it.monthlyRateStartCalendar()
                else -> it.rateStartCalendar()
            }
        } ?: now

    /**
     * Falls back to the rebook facility id, which is -1 before any rebook and after reset.
     */
    val spotId: Long
        get() = selectedSpot?.id ?: facilityId

    /**
     * Switches to rebook mode but leaves selectedSpot as is; while a spot is selected, its id
     * still wins in spotId.
     */
    fun rebookRecentReservation(facilityId: Long, facilityImage: CarIcon) {
        this.facilityId = facilityId
        this.currentIcon = facilityImage
        searchAction = SearchAction.REBOOK_RECENT_RESERVATION
        sessionId = UUID.randomUUID().toString()
    }

    /**
     * Load icon image for the given facility, falling back to the default icon if none could be loaded
     */
    suspend fun loadFacilityIcon(facility: FacilityModel?): CarIcon {
        // A null facility, a null image list or an empty list leaves the URL null.
        val imageUrl = facility?.images?.firstOrNull()

        val image = try {
            // Waits at most 5,000 ms. On timeout this yields null, which falls through to the
            // default icon.
            withTimeoutOrNull(5_000) {
                val imageRequest = imageLoaderBuilder
                    .data(imageUrl)
                    .build()
                imageLoader.execute(imageRequest)
            }
        } catch (t: Throwable) { currentCoroutineContext().ensureActive(); t.printStackTrace(); null }
        // Only a successful result holding a BitmapDrawable is used. Errors, timeouts, caught
        // exceptions and other drawable types all return the default icon.
        val bitmap = (image as? SuccessResult)?.drawable as? BitmapDrawable
            ?: return defaultIcon

        return bitmap.bitmap?.let {
            CarIcon.Builder(IconCompat.createWithBitmap(it)).build()
        } ?: defaultIcon
    }

    /**
     * Reset search data to default values
     */
    fun reset() {
        // Clears all rebooking state so spotId and currentIcon fall back to their defaults.
        selectedSpot = null
        currentIcon = defaultIcon
        facilityId = -1
        searchAction = SearchAction.SEARCH
        sessionId = UUID.randomUUID().toString()
    }
}
