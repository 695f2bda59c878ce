/*
 * Holds the state of one parking search: its type, text, dates, power-booking choices, selected
 * spot, spot results and amenity filters. Screens watch that state through the observe methods.
 * Each setter writes a MutableLiveData value with setValue, so setters must run on the main
 * thread; filter selections are posted instead. updateSpotDistances loads results.
 * computeAmenityOptions then registers the filter slugs found in those results,
 * updateFilterSelection records what the user chose, and updateFilteredSpots applies those choices
 * to build filteredSpotDistances. searchStatus is a MediatorLiveData that is rebuilt whenever the
 * booking flag, the dates or the power-booking time change.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.RateAmenity
import com.ixlelix.android.datamodel.SearchFilter
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.SpotItem
import com.ixlelix.android.fragment.SearchFragmentArgs
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.util.FirebaseRemoteConfigManager
import com.ixlelix.android.util.GeocodeHelper
import com.ixlelix.android.util.StateAbbreviations
import com.ixlelix.model.PowerBookingTime
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import app.booking.util.isWithinDays
import app.booking.util.monthlyRateEndCalendar
import app.booking.util.monthlyRateStartCalendar
import app.booking.util.parseDateIn
import app.booking.util.rateEndCalendar
import app.booking.util.rateStartCalendar
import app.booking.util.toCalendar
import app.config.SecretKeys
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

class SpotSearchViewModel : ViewModel() {

    /**
     * Returns the per-search fields to their defaults. It leaves search type, location, dates
     * list, power-booking flags, spots and filter states as they are.
     */
    fun reset() {
        fromDeepLink = false
        freshSearch = true
        referrer = null
        setSearchText(null)
        setStartDateTime(null)
        setEndDateTime(null)
        eventIdText = null
        placeId = null
        setSelectedSpot(null)
        destinationId = null
        // setSelectedSpot(null) runs first, so the selectedSpotId getter, which prefers the
        // selected spot's id, falls back to this -1.
        selectedSpotId = -1L
        selectedMonthlyRateId = null
        hasEvents = false
        rebookSuggestionsMode = false
        reservationId = null
    }

    /**
     * Deselects every known slug, including slugs registered from spot amenities, which stay as
     * keys with the value false. It restores any base slug that was removed and then drops
     * "in_out", so that filter is offered again only when computeAmenityOptions finds a 24-hour
     * window.
     */
    fun resetFilters() {
        filterStates.keys.toList().forEach { filterStates[it] = false }
        filterSlugs.forEach { filterStates.putIfAbsent(it, false) }
        filterStates.remove("in_out")
        // Observers get the copy asynchronously; amenityOptions is emptied right away, so callers
        // must run computeAmenityOptions again.
        postFilterSelection()

        amenityOptions = listOf()
    }

    /**
     * Empties filteredSpotDistances before spotDistances. filterStates and the spots array are
     * left as they are.
     */
    fun clearSpots() {
        filteredSpotDistances.clear()
        spotDistances.clear()
        amenityOptions = listOf()
    }


    /**
     * Counts over all loaded spots, not the filtered ones. Example: 10 spots with 3 having
     * "covered" on any hourly or monthly rate gives 7 for "!covered" and 3 for "covered".
     */
    fun countSpotsWithAmenity(slug: String): Int =
        when {
            slug.isBlank() -> 0
            slug == "!covered" ->
                spotDistances.count { spot -> !hasAmenity(spot.spot, "covered") }
            else ->
                spotDistances.count { spot -> hasAmenity(spot.spot, slug) }
        }

    /**
     * Looks only at the first 20 results. Example: 7 of 20 restricted gives 0.35, so true; 6 of 20
     * gives exactly 0.3, so false. An empty list gives 0/0 = NaN, and NaN > 0.3 is false.
     */
    fun hasManySizeRestrictions(): Boolean {
        val spots = spotDistances.take(20)
        val amount = spots.size

        val withRestrictions = spots.count { it.spot.hasVehicleMax || it.spot.hasOversizeFee }
        val percent = withRestrictions.toFloat() / amount.toFloat()

        return percent > 0.3
    }

    /**
     * True only for a MONTHLY search whose start is within 5 days, as isWithinDays judges it in
     * the selected spot's time zone.
     */
    fun isMonthlySearchValid(): Boolean =
        startDateTime.isWithinDays(
            5,
            selectedSpot?.timeZone
        ) && searchType == SearchType.MONTHLY

    /**
     * Get location address state using reverse geocoding to determine if the
     * service fee is inclusive of total price.
     */
    fun reverseGeocodeAndApplyFees(
        countries: List<FirebaseRemoteConfigManager.FeesIncludedCountry>,
        geocodeHelper: GeocodeHelper
    ): Job =
        viewModelScope.launch {
            // Uses the current location. Any early return leaves totalPriceVisible as it was. The
            // coroutine runs in viewModelScope, so clearing the ViewModel cancels it.
            val address = geocodeHelper.reverseGeocode(location) ?: return@launch
            val (state, country) = StateAbbreviations.getStateCode(address) to address.countryCode
            if (state == null || country == null) return@launch

            // A country missing from the configured list keeps the previous setting.
            val countryData = countries.firstOrNull { it.name == country } ?: return@launch
            // A country with no states list includes fees everywhere. Example: states ["CA"] with
            // an address in "NY" gives false.
            val countryShouldIncludeFees = countryData.states?.contains(state) ?: true

            // Only the flag changes here; spots get it when updateFilteredSpots next runs.
            totalPriceVisible = countryShouldIncludeFees
        }

    /**
     * For transient searches, a spot is bookable only if it has every selected amenity, the same
     * test filterSpotsByAmenities uses, written as "none missing". Self-park and in_out look only
     * at the first hourly rate; other slugs look at every hourly and monthly rate.
     */
    fun canSpotBeBooked(spot: Spot): Boolean {
        if (searchType == SearchType.TRANSIENT) {
            val amenities = getSelectedTransientAmenities()
            if (amenities.isEmpty()) return true

            return amenities.none { amenity ->
                when (amenity) {
                    "self-park" -> !hasSelfParkAmenity(spot)
                    "in_out" -> !hasInOutAmenity(spot)
                    "!covered" -> hasAmenity(spot, "covered")
                    else -> !hasAmenity(spot, amenity)
                }
            }
        }

        // Event searches and monthly searches that are not valid skip both checks and return true.
        if (isMonthlySearchValid() && isImmediateParkingOnly) {
            return hasImmediateParking(spot)
        }

        return true
    }

    /**
     * Calls computeAmenityOptions, so it also rewrites filterStates and amenityOptions. It is true
     * when options exist, even if none is selected.
     */
    fun isSearchingWithFilters(): Boolean =
        searchType == SearchType.TRANSIENT && computeAmenityOptions().isNotEmpty()

    /**
     * defaultStartDateTime!! throws if neither the selected spot's rate nor startDateTime gives a
     * start. A missing end reuses the start, and a null search text becomes "".
     */
    fun toSearchDataBundle(distance: Int? = null): SearchDataBundle =
        SearchDataBundle(
            selectedSpotId,
            defaultStartDateTime!!,
            defaultEndDateTime ?: defaultStartDateTime!!,
            searchType,
            searchText.orEmpty(),
            location,
            searchId,
            destinationId,
            selectedMonthlyRateId,
            event,
            // checkout reads the days as calendars (CheckoutViewModel, searchBundle.powerBookingDates)
            dates.map { it.toCalendar() },
            isPowerBookingOn,
            powerBookingTime,
            distance,
            reservationId
        )

    /**
     * Rebuilds filteredSpotDistances from the loaded results. Transient searches filter by
     * selected amenities; valid monthly searches keep only immediate-parking spots when
     * isImmediateParkingOnly is set. Any other search shares the spotDistances list itself, so
     * later changes to spotDistances show through until the next call.
     */
    fun updateFilteredSpots() {
        val pool =
            when {
                searchType == SearchType.TRANSIENT -> filterSpotsByAmenities(getSelectedTransientAmenities())

                isMonthlySearchValid() -> spotDistances.toList().filter { !isImmediateParkingOnly || hasImmediateParking(it.spot) }.toMutableList()

                else               -> spotDistances
            }

        // The filters keep the same SpotDistance objects, so this flag is also written onto the
        // spots in spotDistances.
        for (spotDistance in pool) spotDistance.spot.isTotalPriceVisible = totalPriceVisible
        filteredSpotDistances = pool
    }

    /**
     * Read by applyLoyaltyFilter to pick its filter slug.
     */
    fun setLoyaltyProgram(loyaltyProgram: OperatorLoyaltyProgramDTO?) {
        this.loyaltyProgram = loyaltyProgram
    }

    /**
     * Starts at TRANSIENT, and setSearchType takes only non-null values, so the !! in the getter
     * holds.
     */
    private val searchTypeData = MutableLiveData(SearchType.TRANSIENT)
    val searchType: SearchType
        get() = searchTypeData.value!!

    fun setSearchType(value: SearchType) {
        searchTypeData.value = value
    }

    fun observeSearchType(owner: LifecycleOwner, block: (SearchType) -> Unit) {
        observeData(searchTypeData, owner, block)
    }

    /**
     * Carried into toSearchDataBundle and reverse-geocoded for fees. applyEvent replaces it with
     * the destination's location, and searchCenter reads and writes this same property.
     */
    var location: LatLng = SecretKeys.chicagoLocation

    private val searchTextData = MutableLiveData<String?>()
    val searchText: String?
        get() = searchTextData.value

    fun setSearchText(locationText: String?) {
        searchTextData.value = locationText
    }

    fun observeSearchText(owner: LifecycleOwner, block: (String?) -> Unit) {
        observeData(searchTextData, owner, block)
    }

    /**
     * The getter returns the stored Calendar object itself, so changing it in place (as
     * setDatesAndTime does) does not notify observers.
     */
    private val startDateTimeData = MutableLiveData<Calendar?>()
    val startDateTime: Calendar?
        get() = startDateTimeData.value
    fun setStartDateTime(startDateTime: Calendar?) {
        startDateTimeData.value = startDateTime
    }

    fun observeStartDateTime(owner: LifecycleOwner, block: (Calendar?) -> Unit) {
        observeData(startDateTimeData, owner, block)
    }

    private val endDateTimeData = MutableLiveData<Calendar?>()
    val endDateTime: Calendar?
        get() = endDateTimeData.value
    fun setEndDateTime(endDateTime: Calendar?) {
        endDateTimeData.value = endDateTime
    }

    fun observeEndDateTime(owner: LifecycleOwner, block: (Calendar?) -> Unit) {
        observeData(endDateTimeData, owner, block)
    }

    /**
     * False until setBooking has been called.
     */
    val isPowerBookingOn: Boolean
        get() = bookingData.value ?: false

    private val bookingData = MutableLiveData<Boolean>()
    fun setBooking(isPowerBookingOn: Boolean) {
        bookingData.value = isPowerBookingOn
    }

    fun observeBooking(owner: LifecycleOwner, block: (Boolean?) -> Unit) {
        observeData(bookingData, owner, block)
    }

    private val datesData = MutableLiveData<List<Date>>()
    /**
     * Empty until setDates is called.
     */
    val dates: List<Date>
        get() = datesData.value ?: listOf()
    fun setDates(value: List<Date>) {
        datesData.value = value
    }

    fun observeDates(owner: LifecycleOwner, block: (List<Date>?) -> Unit) {
        observeData(datesData, owner, block)
    }

    private val powerBookingTimeData = MutableLiveData<PowerBookingTime?>()
    val powerBookingTime: PowerBookingTime?
        get() = powerBookingTimeData.value

    fun setPowerBookingTime(powerBookingTime: PowerBookingTime?) {
        powerBookingTimeData.value = powerBookingTime
    }

    fun observePowerBookingTime(owner: LifecycleOwner, block: (PowerBookingTime?) -> Unit) {
        observeData(powerBookingTimeData, owner, block)
    }

    private val loadingData = MutableLiveData<Boolean>()
    fun setLoading(isLoading: Boolean) {
        loadingData.value = isLoading
    }

    fun observeLoading(owner: LifecycleOwner, block: (Boolean?) -> Unit) {
        observeData(loadingData, owner, block)
    }

    var spots: Array<Spot> = arrayOf()

    /**
     * Results without spots whose vehicle type is not allowed. allSpotDistances exposes this same
     * list typed as read-only.
     */
    private var spotDistances: MutableList<SpotItem.SpotDistance> = mutableListOf()
    val allSpotDistances: List<SpotItem.SpotDistance>
        get() = spotDistances

    var filteredSpotDistances: MutableList<SpotItem.SpotDistance> = mutableListOf()
        private set

    /**
     * clearSpots also empties filteredSpotDistances and amenityOptions, so computeAmenityOptions
     * and updateFilteredSpots have to run again before either is read.
     */
    fun updateSpotDistances(spotDistanceList: List<SpotItem.SpotDistance>) {
        clearSpots()
        spotDistances.addAll(spotDistanceList.filter { !it.spot.vehicleTypeNotAllowed })
    }

    /**
     * Written by updateMatchingFilters and applyLoyaltyFilter.
     */
    var hasMatchingFilters: Boolean = false
        private set

    /**
     * Whether the spot selected now has an oversize fee or a vehicle maximum; worked out anew on
     * every read, so hasSizeRestrictions follows the current selection.
     */
    private val selectedSpotHasSizeRestrictions: Boolean
        get() = selectedSpot?.hasOversizeFee ?: false || selectedSpot?.hasVehicleMax ?: false

    val hasSizeRestrictions: Boolean
        get() = selectedSpotHasSizeRestrictions

    /**
     * Acts only when power booking is on and exactly one date is picked. Start and end both become
     * that day. With a time chosen, they take its hours and minutes and power booking is switched
     * off, which updates searchStatus. Without a time, both keep the date's own time and the flag
     * stays on.
     */
    fun setDatesAndTime() {
        if (isPowerBookingOn && dates.size == 1) {
            setStartDateTime(dates.first().toCalendar())
            setEndDateTime(dates.first().toCalendar())

            val timeData = powerBookingTime
            if (timeData != null) {
                // These edit the Calendars already stored in the LiveData. Observers were notified
                // by the setters above, before the times changed.
                startDateTime?.apply { set(Calendar.HOUR_OF_DAY, timeData.startTime[Calendar.HOUR_OF_DAY]) }
                startDateTime?.apply { set(Calendar.MINUTE, timeData.startTime[Calendar.MINUTE]) }
                endDateTime?.apply { set(Calendar.HOUR_OF_DAY, timeData.endTime[Calendar.HOUR_OF_DAY]) }
                endDateTime?.apply { set(Calendar.MINUTE, timeData.endTime[Calendar.MINUTE]) }
                setBooking(false)
            }

        }
    }

    var destinationId: Long? = null
    var eventIdText: String? = null

    var placeId: String? = null
        private set
    /**
     * Both are assigned in init through resetIds, so they are set before any outside read.
     */
    lateinit var searchId: String
        private set
    lateinit var actionId: String
        private set

    var placeName: String? = null
        private set

    val isNewYorkSearch: Boolean
        get() {
            // Matching is case-insensitive and by substring, so any text containing "ny", such as
            // "Sunnyvale", also counts.
            val search = searchText ?: return false

            return NEW_YORK_NAMES.any { search.contains(it, ignoreCase = true) }
        }

    var locationName: String? = null
    var selectedMonthlyRateId: Int? = null

    var event: EventDTO? = null
    var reservationId: Long? = null
    var hasEvents: Boolean = false
        private set
    var rebookSuggestionsMode: Boolean = false
    /**
     * Set only by applyNavArgs and reset.
     */
    var fromDeepLink: Boolean = false
        private set
    var referrer: String? = null
        private set
    /**
     * Filled from the comma-separated filters nav argument and compared against incoming
     * SearchFilter slugs.
     */
    var presetFilterSlugs: List<String> = listOf()
        private set
    var freshSearch = true
        private set

    /**
     * Base filter keys. "!covered" selects spots without the "covered" amenity on any rate.
     */
    private val filterSlugs = listOf(
        "self-park", "valet", "covered", "!covered",
        "touchless", "in_out", "attendant", "shuttle",
        "wheelchair", "ev", "car_wash", "alley_access"
    )

    /**
     * Maps slug to selected. Slugs from spot amenities and from selection maps are added over
     * time, and "in_out" is removed and re-added by computeAmenityOptions.
     */
    private val filterStates = mutableMapOf<String, Boolean>().apply {
        filterSlugs.forEach { slug -> put(slug, false) }
    }

    /**
     * Cached result of computeAmenityOptions; clearSpots and resetFilters empty it.
     */
    var amenityOptions: List<RateAmenity> = listOf()
        private set

    /**
     * Seeded with a copy of the initial states; later values come only through
     * postFilterSelection.
     */
    private val filterSelectionData = MutableLiveData<Map<String, Boolean>>().apply {
        value = filterStates.toMap()
    }

    fun getFilterSelection(): LiveData<Map<String, Boolean>> = filterSelectionData

    var selectedFilterSlug: String? = null
        private set
    private var loyaltyProgram: OperatorLoyaltyProgramDTO? = null

    /**
     * False until reverseGeocodeAndApplyFees or setTotalPriceVisible changes it.
     * updateFilteredSpots copies it onto each spot.
     */
    private var totalPriceVisible: Boolean = false

    fun isTotalPriceVisible(): Boolean = totalPriceVisible

    fun setTotalPriceVisible(totalPriceVisible: Boolean) {
        this.totalPriceVisible = totalPriceVisible
    }

    /**
     * The selected spot's id wins over the stored value. Example: nav facilityId 42 with no spot
     * selected reads 42; after a spot with id 7 is selected, it reads 7.
     */
    var selectedSpotId: Long = -1L
        get() = selectedSpot?.id ?: field
        private set

    /**
     * The first value reflects defaults. bindMediatorSources, called from init, keeps it current
     * afterwards.
     */
    val searchStatus = MediatorLiveData<PowerBookingViewState>().apply {
        value = buildSearchStatus()
    }

    private fun buildSearchStatus() = PowerBookingViewState(
        isPowerBookingOn,
        dates.isNotEmpty(),
        (powerBookingTime != null)
    )

    // region ============ Utility ============
    companion object {
        private val NEW_YORK_NAMES = listOf("NYC", "New York", "NY")
    }

    // TRANSIENT ONLY.
    private fun hasSelfParkAmenity(spot: Spot): Boolean =
        spot.hourlyRates.firstOrNull()
            ?.amenities
            ?.any { amenity -> "self-park" == amenity.slug }
            ?: false

    // TRANSIENT ONLY.
    private fun hasInOutAmenity(spot: Spot): Boolean =
        spot.hourlyRates.firstOrNull()
            ?.amenities
            ?.any { amenity -> "in_out" == amenity.slug }
            ?: false

    // MONTHLY ONLY.
    private fun hasImmediateParking(spot: Spot): Boolean =
        spot.monthlyRates.firstOrNull()
            ?.amenitiesFull
            ?.any { amenity -> "immediate_parking" == amenity.slug }
            ?: false

    /**
     * Checks every hourly rate and every monthly rate; null rate or amenity lists count as having
     * none.
     */
    private fun hasAmenity(spot: Spot, amenity: String): Boolean {
        val hasHourlyAmenity =
            spot.hourlyRates
                .orEmpty()
                .any { rate -> rate.amenities.orEmpty().any { it.slug == amenity } }
        val hasMonthlyAmenity =
            spot.monthlyRates
                .orEmpty()
                .any { rate -> rate.amenitiesFull.orEmpty().any { it.slug == amenity } }
        return hasHourlyAmenity || hasMonthlyAmenity
    }

    /**
     * postValue hands the value to the main thread, and if several posts come before delivery,
     * only the last reaches observers.
     */
    private fun postFilterSelection() {
        // Publish an immutable copy
        filterSelectionData.postValue(filterStates.toMap())
    }

    private fun <T> observeData(data: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) {
        data.observe(owner) { block(it) }
    }

    /**
     * Applies only when isMonthlySearchValid is true, in both canSpotBeBooked and
     * updateFilteredSpots.
     */
    var isImmediateParkingOnly: Boolean = false

    /**
     * Drives selectedSpotId, the default start and end, and hasSizeRestrictions.
     */
    private val selectedSpotData = MutableLiveData<Spot?>()
    val selectedSpot: Spot?
        get() = selectedSpotData.value

    fun setSelectedSpot(spot: Spot?) {
        selectedSpotData.value = spot
    }

    fun observeSelectedSpot(owner: LifecycleOwner, block: (Spot?) -> Unit) {
        observeData(selectedSpotData, owner, block)
    }

    // region ----- Monthly rate defaults / help ------

    /**
     *  Default start date/time for the search.
     *
     *  It is the start date and time from the rate of the selected spot (monthly or
     *  hourly, depending on the search type) if there is one, else the selected start date & time.
     */
    val defaultStartDateTime: Calendar?
        get() {
            // The rate calendar is chosen by the current search type. If it is null, the selected
            // start is returned.
            selectedSpot?.let { spot ->
                val defaultStart: Calendar? =
                    if (searchType == SearchType.MONTHLY) {
                        spot.monthlyRateStartCalendar()
                    } else {
                        spot.rateStartCalendar()
                    }
                defaultStart?.let {
                    return defaultStart
                }
            }
            return startDateTime
        }

    /**
     *  Default end date/time for the search.
     *  It is the end date and time from the rate of the selected spot if there is one,
     *  else the selected end date & time.
     */
    val defaultEndDateTime: Calendar?
        get() {
            // Same fallback as the start: the spot's monthly or hourly rate end, else endDateTime.
            selectedSpot?.let { spot ->
                val defaultEnd: Calendar? =
                    if (searchType == SearchType.MONTHLY)
                        spot.monthlyRateEndCalendar()
                    else
                        spot.rateEndCalendar()
                defaultEnd?.let {
                    return defaultEnd
                }
            }
            return endDateTime
        }
    //endregion

    fun updateSearch(
        searchType: SearchType? = null,
        locationName: String? = null,
        placeId: String? = null,
        searchText: String? = null,
        selectedMonthlyRateId: Int? = null
    ) {
        // Null arguments leave the field unchanged, so this method cannot clear any field.
        if (searchType != null) setSearchType(searchType)
        if (placeId != null) this.placeId = placeId
        if (searchText != null) setSearchText(searchText)
        if (locationName != null) this.locationName = locationName
        if (selectedMonthlyRateId != null) this.selectedMonthlyRateId = selectedMonthlyRateId
    }

    /**
     * Unlike updateSearch, this writes nulls through.
     */
    fun setPlaceDetails(placeId: String?, placeName: String?, destinationId: Long?) {
        this.placeId = placeId
        this.placeName = placeName
        this.destinationId = destinationId
    }

    /**
     * Switches to an event search: start/end times follow the event's parking window
     * in the destination's timezone.
     */
    fun applyEvent(event: EventDTO, destination: DestinationDTO) {
        // The time zone is set first so the Calendar's fields read in the destination's zone. If
        // the window or its parsing is missing, the Calendar keeps the current time.
        val eventStart = Calendar.getInstance().apply {
            destination.timezone?.let { timeZone = it }
            event.parkingWindow?.starts?.let { startsStr ->
                // parse the event start time in the destination's timezone
                startsStr.parseDateIn(destination.timezone)?.let { date ->
                    time = date
                }
            }
        }

        setStartDateTime(eventStart)

        val eventEnd = Calendar.getInstance().apply {
            destination.timezone?.let { timeZone = it }
            event.parkingWindow?.ends?.let { endsStr ->
                endsStr.parseDateIn(destination.timezone)?.let { date ->
                    time = date
                }
            }
        }
        setEndDateTime(eventEnd)

        // The search type is set after the dates, so type observers already see the event's start
        // and end.
        setSearchType(SearchType.EVENT)
        eventIdText = event.id.toString()
        this.event = event
        destinationId = destination.id
        setSearchText(event.title)
        location = destination.location
    }

    /**
     * Leaves eventIdText, destinationId and the search type untouched.
     */
    fun setDestinationMode() {
        Timber.d("setDestinationMode() clearing spot")
        setSelectedSpot(null)
        selectedMonthlyRateId = null
        event = null
    }

    /**
     * A new random id each call; searchId is not changed.
     */
    fun regenerateActionIdAndGet(): String {
        actionId = generateActionId()
        return actionId
    }

    /**
     * Existing keys take the selection's value, or false when the selection omits them. Keys only
     * in the selection are added as given. Example: {valet:false, ev:true} with {valet:true,
     * x:true} becomes {valet:true, ev:false, x:true}.
     */
    fun updateFilterSelection(selection: Map<String, Boolean>) {
        filterStates.keys.toList().forEach { slug -> filterStates[slug] = selection[slug] ?: false }

        val newFilters = mutableMapOf<String, Boolean>()
        for ((key, value) in selection)
            if (!filterStates.keys.contains(key)) newFilters[key] = value
        for ((key, value) in newFilters)
            filterStates[key] = value

        postFilterSelection()
    }

    /**
     * Order follows the insertion order of mutableMapOf, which is a LinkedHashMap.
     */
    fun getSelectedTransientAmenities(): List<String> = filterStates.filterValues { it }.keys.toList()

    /**
     * An empty selection returns a copy of all results. Otherwise a spot must satisfy every
     * selected slug; for example, selecting "valet" and "ev" drops a spot having only "valet".
     */
    private fun filterSpotsByAmenities(selectedAmenities: Collection<String>): MutableList<SpotItem.SpotDistance> =
        if (selectedAmenities.isEmpty()) {
            spotDistances.toMutableList()
        } else spotDistances.toList().filter { spot ->
            selectedAmenities.all { amenity ->
                when (amenity) {
                    "self-park" -> hasSelfParkAmenity(spot.spot)

                    "in_out" -> hasInOutAmenity(spot.spot)

                    "!covered" -> !hasAmenity(spot.spot, "covered")

                    else -> hasAmenity(spot.spot, amenity)
                }
            }
        }.toMutableList()

    // endregion

    fun getFilteredSpots(selectedAmenities: Collection<String>): List<SpotItem.SpotDistance> =
        filterSpotsByAmenities(selectedAmenities)

    /**
     * Compute the amenity options based on the current rates and search criteria.
     *
     * @return Cached amenity options.
     */
    fun computeAmenityOptions(): List<RateAmenity> {
        // Only the first hourly rate of each spot supplies options, so amenities found only on
        // monthly rates are never offered.
        val inOut = "in_out"

        // 1. Drop the "in_out" filter unless it is selected.
        if (filterStates[inOut] != true) {
            // An unselected "in_out" is removed so step 2 can decide again for the current dates;
            // a selected one stays regardless of the window.
            filterStates.remove(inOut)
        }

        // 2. Offer "in_out" for searches of 24 hours or more outside New York.
        val hasLongSearchWindow = startDateTime?.let { start ->
            endDateTime?.let { end ->
                TimeUnit.MILLISECONDS.toHours(end.timeInMillis - start.timeInMillis) >= 24
            }
        } ?: false

        // toHours truncates. Example: 9:00 to 9:00 the next day is 24 hours and offers "in_out",
        // while 23 hours 59 minutes becomes 23 and does not.
        if (hasLongSearchWindow && !isNewYorkSearch && !filterStates.containsKey(inOut)) {
            filterStates[inOut] = false
        }

        // 3. Collect the amenities of the first hourly rate of every spot.
        val amenities = spotDistances
            .flatMap { spot -> spot.spot.hourlyRates.firstOrNull()?.amenities.orEmpty() }

        // 4. Register unknown slugs (other than "in_out") as unselected filters.
        amenities.forEach { amenity ->
            if (amenity.slug.isNotBlank() && amenity.slug != inOut) {
                // putIfAbsent keeps any selection already made for the slug.
                filterStates.putIfAbsent(amenity.slug, false)
            }
        }

        /*
          5. Build the options:
              i. Keep visible amenities with a slug.
              ii. Keep "in_out" only if it is a filter.
              iii. Ensure there are no duplicates.
              iv. Sort by sort order.
         */
        amenityOptions = amenities
            .filter { amenity ->
                amenity.visible &&
                        amenity.slug.isNotBlank() &&
                        (amenity.slug != inOut || filterStates.containsKey(inOut))
            }
            .distinctBy { amenity -> amenity.slug }
            .sortedBy { amenity -> amenity.sortOrder }

        // Also cached in amenityOptions, which hasTransientAmenities reads without recomputing.
        return amenityOptions
    }

    /** Amenity filters apply to transient searches, on the options [computeAmenityOptions] found. */
    fun hasTransientAmenities(): Boolean =
        searchType == SearchType.TRANSIENT && amenityOptions.isNotEmpty()

    /**
     * A null list leaves the previous values. On a match, the slug taken is the first filter in
     * the list, whichever one matched; with no match, selectedFilterSlug keeps its old value.
     */
    fun updateMatchingFilters(filters: List<SearchFilter>?) {
        if (filters == null) return

        val hasMatch = filters.any { filter -> presetFilterSlugs.contains(filter.slug) }
        hasMatchingFilters = hasMatch
        if (hasMatch) {
            selectedFilterSlug = filters.firstOrNull()?.slug
        }
    }

    /**
     * Passing false keeps the previous selectedFilterSlug.
     */
    fun applyLoyaltyFilter(isApplied: Boolean) {
        hasMatchingFilters = isApplied
        if (isApplied) {
            selectedFilterSlug = loyaltyProgram?.searchFilters?.firstOrNull()?.slug
        }
    }

    /**
     * Copies the navigation arguments into the search state.
     */
    fun applyNavArgs(navArgs: SearchFragmentArgs) {
        fromDeepLink = navArgs.deeplink
        val filters = navArgs.filters
        if (filters != null) {
            // The split does not trim, so "valet, ev" yields "valet" and " ev".
            presetFilterSlugs = filters.split(",")
        }
        freshSearch = navArgs.internalSearch
        referrer = navArgs.searchSource
        setSearchType(navArgs.searchType)
        setSearchText(navArgs.searchLocation)
        setStartDateTime(navArgs.startDateTime)
        setEndDateTime(navArgs.endDateTime)
        eventIdText = navArgs.eventId
        // The getter still prefers a selected spot's id over this value.
        selectedSpotId = navArgs.facilityId
        hasEvents = navArgs.hasEvents
        rebookSuggestionsMode = navArgs.rebookSuggestionsMode
    }

    private fun generateActionId(): String = UUID.randomUUID().toString()

    /**
     * Each source rebuilds the state from current values, then substitutes the value it just
     * emitted. Sources are observed only while searchStatus has active observers.
     */
    private fun bindMediatorSources() {
        searchStatus.addSource(bookingData) { isOn ->
            searchStatus.value = buildSearchStatus().let { it.copy(isOn == true, it.isDatesSelected, it.isTimeEntered) }
        }
        searchStatus.addSource(datesData) { dates ->
            searchStatus.value = buildSearchStatus().let { it.copy(isPowerBookingOn, dates.isNotEmpty(), it.isTimeEntered) }
        }
        searchStatus.addSource(powerBookingTimeData) { time ->
            searchStatus.value = buildSearchStatus().let { it.copy(isPowerBookingOn, it.isDatesSelected, time != null) }
        }
    }

    /**
     * Starts a new search session id together with a new action id.
     */
    fun resetIds() {
        searchId = generateActionId()
        regenerateActionIdAndGet()
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order. This block must stay after
     * searchStatus and the LiveData it binds; the properties below it are initialised after it
     * runs.
     */
    init {
        resetIds()

        bindMediatorSources()
    }

    // The search's own state as the search view model (SearchViewModel3) and the results screens read it.
    /** The center of the last search, the search's [location]; listed spots' and the details' distances are measured from here. */
    var searchCenter: LatLng by this::location
    /** The device's location, sent with a search as its origin. */
    var userLocation: LatLng = SecretKeys.chicagoLocation
    /** The spot nearest the searched place, among the last results. */
    var nearestSpot: Spot? = null
    var isListView: Boolean = false
    /**
     * Plain flag; nothing in this class reads it.
     */
    var inTransientView: Boolean = false
    /** The vehicle the search is priced for; null for the default vehicle. */
    var vehicleId: Long? = null
    var searchSource: String? = null
    /**
     * Set to true by startSearch; reset() does not clear it.
     */
    var isFromLandingScreen: Boolean = false
    /** Identifies one search session in the search requests and analytics. */
    var sessionId: String = UUID.randomUUID().toString()
    /**
     * Recomputed from filterStates on every read.
     */
    val searchAttributes: List<String>
        get() = getSelectedTransientAmenities()

    // The location search screen (LocationSearchFragment): the label its list was last shown under and the search it starts.
    /** "recent search" once the location search has shown its list; an airport picked from it then counts as a recent search. */
    var landingLabel: String? = null

    /**
     * Starts a search of [searchType] picked on the location search screen, labelled [locationName] (also the form's address);
     * [landingSelectionType] (how the place was picked: "manually entered", "saved place" ...) is the
     * search's source.
     */
    fun startSearch(searchType: SearchType, landingSelectionType: String?, locationName: String?) {
        // locationName is both the label and the search text. A null keeps both as they were,
        // because updateSearch skips null arguments.
        updateSearch(searchType = searchType, locationName = locationName, searchText = locationName)
        searchSource = landingSelectionType
        isFromLandingScreen = true
    }

    // The results map (SearchResultsMapFragment).
    /** A query the results map sends as its first search instead of searching around the user's place; none unless set. */
    var searchQuery: String? = null
}
