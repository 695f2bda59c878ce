/*
 * Holds the state of an in-car booking flow: search parameters, an optional selected spot, and the
 * facility id and image to show. Spot dates fall back to the search window when no spot is set or
 * the spot lacks a date for the current search type. reset returns to a plain search, while
 * setRebookInfo switches to rebooking a recent reservation with a given facility.
 * fetchFacilityImage loads the facility's first image within a timeout and falls back to the
 * default icon.
 */
package com.ixlelix.android.auto.screen

import android.graphics.drawable.BitmapDrawable
import android.content.Context
import androidx.car.app.model.CarIcon
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.ViewModel
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.model.FacilityEntity
import eo.R
import hq.CalendarUtils
import hq.hourlyEndDate
import hq.hourlyStartDate
import hq.monthlyEndDate
import hq.monthlyStartDate
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import oo.DefaultLocation
import java.util.Calendar
import kotlin.time.Duration.Companion.seconds

internal class BookingViewModel(context: Context) : ViewModel() {
    var spot: Spot? = null
    var searchType: SearchType = SearchType.TRANSIENT
    var searchAction: SearchAction = SearchAction.SEARCH
    var searchCoordinates: LatLng = DefaultLocation.LAT_LNG
    var searchLocation: String? = null
    val searchStartDate: Calendar
        get() = CalendarUtils.roundToHour(Calendar.getInstance())
    /**
     * Evaluated once at construction as start plus three hours; it does not move when
     * searchStartDate later changes.
     */
    var searchEndDate: Calendar = (searchStartDate.clone() as Calendar).apply { add(Calendar.HOUR, 3) }

    // spot specific data, derived from spot instance
    val spotStartDate: Calendar
        get() = spot?.let {
            (if (searchType == SearchType.MONTHLY) it.monthlyStartDate() else it.hourlyStartDate()) ?: searchStartDate
    } ?: searchStartDate
    val spotEndDate: Calendar
        get() = spot?.let { (if (searchType == SearchType.MONTHLY) it.monthlyEndDate() else it.hourlyEndDate()) ?: searchEndDate } ?: searchEndDate

    // the selected spot's id wins over the stored id
    var facilityId: Long = -1L
        get() = spot?.id ?: field
    private val defaultFacilityImage = CarIcon.Builder(IconCompat.createWithResource(context, R.drawable.default_facility_image)).build()
    var facilityImage: CarIcon = defaultFacilityImage
    private val imageLoader = Coil.imageLoader(context)

    /**
     * One builder is shared across calls; each fetch overwrites its data before building a
     * request.
     */
    private val imageRequestBuilder = ImageRequest.Builder(context)

    fun reset() {
        spot = null
        facilityImage = defaultFacilityImage
        // Runs after spot is cleared, so the getter now returns -1 instead of a spot id.
        facilityId = -1L
        searchAction = SearchAction.SEARCH
    }

    fun setRebookInfo(facilityId: Long, facilityImage: CarIcon) {
        this.facilityId = facilityId
        this.facilityImage = facilityImage
        searchAction = SearchAction.REBOOK_RECENT_RESERVATION
    }

    suspend fun fetchFacilityImage(facilityResponse: FacilityEntity?): CarIcon {
        val url = facilityResponse?.images?.firstOrNull()

        val result = try {
            withTimeout(FACILITY_IMAGE_TIMEOUT_MILLIS) {
                imageLoader.execute(imageRequestBuilder.data(url).build())
            }
        } catch (e: Throwable) {
            // Rethrows if this coroutine was itself cancelled, so only load failures and the
            // timeout turn into a null result.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            null
        }

        val drawable = (result as? SuccessResult)?.drawable
        // Only bitmap drawables are converted; any other successful drawable type also falls back
        // to the default icon.
        return if (drawable is BitmapDrawable && drawable.bitmap != null) {
            CarIcon.Builder(IconCompat.createWithBitmap(drawable.bitmap)).build()
        } else {
            defaultFacilityImage
        }
    }

    private companion object {
        /**
         * Five seconds, i.e. 5000 ms.
         */
        val FACILITY_IMAGE_TIMEOUT_MILLIS = 5.seconds.inWholeMilliseconds
    }
}
