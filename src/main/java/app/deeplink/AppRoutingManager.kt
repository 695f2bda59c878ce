/*
 * Turns a parsed deep-link route into app navigation. navigate() checks the route's type and
 * either starts activities directly or puts the search results destination on navController, then
 * a detail or fallback destination on top of it. Search-style routes first look up their display
 * text through repository calls that return RxJava Singles, saving a user search along the way,
 * and navigate once the Single emits on the main thread. buildDateRange parses the date strings
 * and drops past or inverted values before they reach SearchFragmentArgs. navController must be
 * assigned before any route that navigates through it.
 */
package app.deeplink

import android.Manifest
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.booking.util.floorToHalfHour
import app.booking.util.getEventEnd
import app.booking.util.getEventStart
import app.booking.util.isFuture
import app.booking.util.isFutureCalendar
import app.booking.util.observeOnMaybe
import app.booking.util.subscribeObservableAndLogErrors
import app.deeplink.DeepLinkRoute.SearchRequest.SearchKind
import dialogs.createDefaultDialog
import app.res2.Actions
import app.res2.HomeNavDirections
import app.res2.ResourceIds2
import app.res2.SearchNavIds
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.activity.AccountVerificationActivity
import com.ixlelix.android.activity.AddCreditCardActivity
import com.ixlelix.android.activity.BusinessProfileVerificationActivity
import com.ixlelix.android.activity.CreditCardsActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.activity.LoginActivity
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.android.activity.VerificationLinkExpiredActivity
import com.ixlelix.android.ixlelix.ResetPasswordActivity
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.fragment.SearchFragmentArgs
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.util.GeocodeHelper
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.model.dto.AirportDTO
import com.ixlelix.model.dto.CityDestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.repository.AirportRepository
import com.ixlelix.repository.CityRepository
import com.ixlelix.repository.DestinationRepository
import com.ixlelix.repository.EventRepository
import com.ixlelix.repository.PurchaseRepository
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable
import org.json.JSONObject
import androidx.preference.PreferenceManager
import timber.log.Timber
import java.util.Calendar

/**
 * Handle mapping a Route to an App Navigation Intent / Fragment.
 */
class AppRoutingManager(
    private val context: Context,
    private val cityRepository: CityRepository,
    private val airportRepository: AirportRepository,
    private val userRepository: UserRepository,
    private val loginController: SessionManager,
    private val purchaseRepository: PurchaseRepository,
    private val eventRepository: EventRepository,
    private val destinationRepository: DestinationRepository,
    private val geocodeHelper: GeocodeHelper
) {

    /**
     * Assigned by the caller before navigate runs. Because it is lateinit, a search, spot, promo
     * or fallback route that reaches it while it is still unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    /**
     * Display text for "nothing resolved". Every resolver falls back to it, a blank result makes
     * resolveSearchRoute save an empty UserSearchEntity, and a blank searchLocation stops
     * navigateToSearch from pushing the fallback action.
     */
    private val emptyString = ""

    /**
     * Builds a back stack so that Back from the add-card screen walks back through earlier
     * screens. Logged in, the stack is Home (account settings), then the card list, then add card.
     * Logged out, it is Home, then Login, and the add-card intent is only handed to Login as an
     * extra.
     */
    private fun navigateToAddCard() {
        val destinationIntent = Intent(context, AddCreditCardActivity::class.java)
        destinationIntent.putExtra("is_fsa", true)
        destinationIntent.putExtra("account_type", 1)
        val taskStackBuilder = TaskStackBuilder.create(context)
        if (loginController.isLoggedIn()) {
            val accountIntent: Intent = Intent(context, HomeActivity::class.java)
            accountIntent.putExtra("account_settings", true)
            taskStackBuilder.addNextIntent(accountIntent)

            val cardsIntent: Intent = Intent(context, CreditCardsActivity::class.java)
            cardsIntent.putExtra("is_payments_list", true)
            taskStackBuilder.addNextIntent(cardsIntent)

            taskStackBuilder.addNextIntent(destinationIntent)
        } else {
            val homeIntent = Intent(context, HomeActivity::class.java)
            taskStackBuilder.addNextIntent(homeIntent)

            val loginIntent = Intent(context, LoginActivity::class.java)
            loginIntent.putExtra("destinationIntent", destinationIntent)
            taskStackBuilder.addNextIntent(loginIntent)

        }

        // startActivities launches the whole stack at once, and the last intent added is the one
        // the user sees.
        taskStackBuilder.startActivities()
    }

    /**
     * Home sits under the reset screen so that Back lands on it. The token is put on the intent
     * even when it is null.
     */
    private fun navigateToPasswordReset(token: String?) {
        val taskStackBuilder = TaskStackBuilder.create(context)
                .addNextIntent(Intent(context, HomeActivity::class.java))
        val destinationIntent = Intent(context, ResetPasswordActivity::class.java)
        destinationIntent.putExtra("password_reset_token", token)
        taskStackBuilder.addNextIntent(destinationIntent)
        taskStackBuilder.startActivities()
    }

    /**
     * The e-mailed link of an account e-mail change: a confirmed token opens the account verification screen, whose
     * continue reloads the user; an unknown or spent one the expired-link screen. Both show the account's e-mail.
     */
    private fun confirmEmailChange(token: String?, activity: AppCompatActivity) {
        // Runs in the activity's lifecycle scope, so the work stops if the activity is destroyed
        // first. A null token, a failed response, or an exception thrown by confirmEmailUpdate all
        // count as not confirmed.
        activity.lifecycleScope.launch {
            val confirmed = token != null && runCatching { userRepository.confirmEmailUpdate(token).isSuccessful }.getOrDefault(false)
            val screen = if (confirmed) AccountVerificationActivity::class.java else VerificationLinkExpiredActivity::class.java
            activity.startActivity(Intent(context, screen)
                .putExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY", userRepository.currentUser.emailAddress))
            // Finishing removes the deep-link activity so that Back does not return to it.
            activity.finish()
        }
    }

    private fun openReservation(route: DeepLinkRoute.Scan2Pay) {
        // A missing or non-numeric facility is passed as -1L rather than null.
        val facilityId = route.facility?.toLongOrNull() ?: -1L
        // navigateToResult puts the results screen underneath, so Back from the spot details
        // returns to the search results.
        navigateToResult(Actions.scan2PaySpotDetails(route.signCode, facilityId))
    }

    /**
     * Uses the one-argument form of the action, which passes no facility id.
     */
    private fun openSpot(route: DeepLinkRoute.SignCodeScan) {
        navigateToResult(Actions.scan2PaySpotDetails(route.signCode))
    }

    /**
     * Builds SearchFragmentArgs and opens search results. Only when useFallback is set, the
     * location is not blank and the dates are usable does it also push fallbackAction on top of
     * the results.
     */
    private fun navigateToSearch(
        searchLocation: String? = null,
        startDateTime: Calendar? = null,
        endDateTime: Calendar? = null,
        searchType: SearchType = SearchType.TRANSIENT,
        filters: String? = null,
        eventId: String? = null,
        searchSource: String? = null,
        internalSearch: Boolean = false,
        useFallback: Boolean = true,
        hasEvents: Boolean = false,
        rebookSuggestionsMode: Boolean = false,
        facilityId: Long? = null,
        toolTipType: String? = null,
        isDeepLink: Boolean = true
    ) {
        // Dates are usable when both ends are present, or when a monthly search has only a start.
        // For example, a transient search with only a start gives false, while a monthly search
        // with the same start gives true.
        val validSearchForFallBack = ((startDateTime != null && endDateTime != null) ||
            (startDateTime != null && searchType == SearchType.MONTHLY))
        // The event id is forwarded only for EVENT searches. For example, eventId "42" with
        // TRANSIENT becomes null.
        val id = if (searchType == SearchType.EVENT) eventId else null
        var localFacilityId = facilityId
        // A null facility becomes -1L, the same value openReservation uses for a missing facility.
        if (localFacilityId == null) localFacilityId = -1L
        // The arguments are positional, so their order must follow the constructor's parameter
        // order. filters, searchSource and searchLocation are all String?, so swapping two of them
        // would still compile.
        val args = SearchFragmentArgs(
            isDeepLink,
            filters,
            internalSearch,
            searchSource,
            searchType,
            searchLocation,
            startDateTime,
            endDateTime,
            localFacilityId,
            id,
            hasEvents,
            rebookSuggestionsMode,
            toolTipType
        ).toBundle()
        val isSearchLocationNotValid = searchLocation.isNullOrBlank()
        // Both branches open search_results with the same args. The only difference is whether the
        // fallback destination is pushed on top.
        if (useFallback && !isSearchLocationNotValid && validSearchForFallBack) {
            navController.navigate(SearchNavIds.search_results, args)
            navController.navigate(Actions.fallbackAction())
        } else {
            navController.navigate(SearchNavIds.search_results, args)
        }
    }

    /**
     * Used only when the request carries a spotId. It copies the route's fields into a string map
     * and builds a SpotDetails from it: a null start or end becomes "", and monthly becomes "true"
     * or "false".
     */
    private fun handleFacilitySearch(route: DeepLinkRoute.SearchRequest) {
        val searchString = route.spotId ?: return
        val parsedParams = mapOf(
            "facility_id" to searchString,
            "starts" to (route.starts ?: ""),
            "ends" to (route.ends ?: ""),
            "monthly" to route.monthly.toString())
        val params = DeepLinkRoute.SpotDetails(parsedParams)
        handleSearchDeepLink(params)
    }

    /**
     * Dates are parsed with format 1. A missing start becomes the current time passed through
     * floorToHalfHour. A missing end, or one before the start, becomes start plus 3 hours. For
     * example, with no dates and a floored start of 14:30, the end is 17:30.
     */
    private fun handleSearchDeepLink(spot: DeepLinkRoute.SpotDetails) {
        val dates = buildDateRange(spot.starts, spot.ends, 1)
        val from = dates.first ?: Calendar.getInstance().floorToHalfHour()
        var to = dates.second
        if (to == null || to.before(from)) {
            // Works on a clone so that adding three hours does not move from, which is also passed
            // as the start.
            to = (from.clone() as Calendar).apply { add(Calendar.HOUR, 3) }
        }
        val searchType: SearchType
        val directions: NavDirections
        // Monthly spots open the monthly details action with its two labels. Every other spot
        // opens spot details.
        if (spot.monthly) {
            searchType = SearchType.MONTHLY
            directions = Actions.monthlyDetails("Deep Link", "book selected")
        } else {
            searchType = SearchType.TRANSIENT
            directions = Actions.spotDetails("Deep Link")
        }
        var facilityId = spot.facilityId
        if (facilityId == null) facilityId = -1L
        val args = SearchFragmentArgs(
            deeplink = true, searchType = searchType, startDateTime = from, endDateTime = to,
            facilityId = facilityId).toBundle()
        // The results screen goes first so that Back from the details screen lands on search
        // results.
        navController.navigate(SearchNavIds.search_results, args)
        navController.navigate(directions)
    }

    /**
     * Uses searchString if given, otherwise the first address line from reverse-geocoding
     * location. A user search is saved only when some text is found, and it is marked for
     * autocomplete when notSavedPlace is true. If the flow emits nothing, first(emptyString) turns
     * the result into "".
     */
    private fun resolveLocation(location: LatLng, searchString: String?, notSavedPlace: Boolean): Single<String> {
        return flow<String> {
            val str =
                searchString ?: geocodeHelper.reverseGeocode(location)?.getAddressLine(0)
            if (str != null) {
                userRepository.saveUserSearch(
                    UserSearchEntity(title = str,
                        location = location,
                        includeInAutocomplete = notSavedPlace)
                )
                emit(str)
            }
        }.asObservable().first(emptyString)
    }

    private fun resolveAirportCode(iataCode: String?) : Single<String> {
        // Loads the whole airport list and picks the name out of it on each call.
        return airportRepository.loadAirports().map { findAirportName(iataCode, it) }
    }

    /**
     * Matches the IATA code case-insensitively. A missing place id becomes "" and missing
     * coordinates become 0.0, so the saved search can point at (0.0, 0.0). If no airport matches,
     * the result is "" and nothing is saved.
     */
    private fun findAirportName(iataCode: String?, airportList: List<AirportDTO>) : String {
        val airport = airportList.find { it.iataCode.equals(iataCode, ignoreCase = true) }
        if (airport != null) {
            val placeId = airport.placeIds?.firstOrNull() ?: ""
            val latitude = airport.latitude?.toDouble() ?: 0.0
            val longitude = airport.longitude?.toDouble() ?: 0.0
            val location = LatLng(latitude, longitude)
            userRepository.saveUserSearch(
                UserSearchEntity(placeId, airport.airportName.orEmpty(),
                    location, airport.iataCode ?: "")
            )
            return airport.airportName ?: emptyString
        }
        return emptyString
    }

    /**
     * A non-numeric id or an unknown city gives "". A city that is found is saved as a user search
     * with its name and location before its name is returned.
     */
    private fun resolveCityId(cityId: String): Single<String> {
        val cityIdAsLong = cityId.toLongOrNull()
        if (cityIdAsLong != null) {
            val city = cityRepository.findCityById(cityIdAsLong)
            if (city != null) {
                userRepository.saveUserSearch(
                    UserSearchEntity(
                        formattedAddress = city.name,
                        location = city.location
                    )
                )
            }
            return Single.just(city?.name ?: emptyString)
        }
        return Single.just(emptyString)
    }

    /**
     * Parses the start and end dates. Past starts are dropped unless [startInPast] is set; the end is
     * dropped for monthly searches, when it is in the past, or when it comes before the start.
     */
    private fun buildDateRange(
        startDate: String?,
        endDate: String?,
        format: Int,
        isMonthly: Boolean = false,
        startInPast: Boolean = false
    ): Pair<Calendar?, Calendar?> {
        // Both strings are parsed with the same format: callers pass 1 for search and spot links
        // and 15 for the joined date and time text. For example, a start of yesterday and an end
        // of tomorrow with startInPast false gives (null, tomorrow).
        val from = startDate?.let { with(DateFormatter) { it.parseCalendar(format) } }
            ?.takeIf { isFutureCalendar(it) || startInPast }
        var to = endDate?.let { with(DateFormatter) { it.parseCalendar(format) } }
            ?.takeIf { !isMonthly && isFutureCalendar(it) }
        // Start and end are compared only when both exist. For example, a start of tomorrow 10:00
        // and an end of tomorrow 09:00 gives (tomorrow 10:00, null).
        if (from != null && to != null && to.before(from)) {
            to = null
        }
        return Pair(from, to)
    }


    /**
     * Resolves a numeric destination id to its display text, search type and whether the place has
     * events. Ids that are not numeric resolve to an empty display text.
     */
    private fun resolveDestinationId(destinationId: String): Single<Triple<String, SearchType, Boolean>> {
        // These vars are captured by the lambdas below. They are written while the chain runs and
        // read by the final map, which runs after them.
        var searchType = SearchType.TRANSIENT
        var hasEvents = false
        return if (destinationId.toLongOrNull() == null) {
            Single.just(Triple(emptyString, searchType, hasEvents))
        } else {
            // The lookup runs on the io scheduler. Any error anywhere in the chain becomes "", but
            // searchType and hasEvents keep whatever values were set before the error.
            destinationRepository.getDestination(destinationId.toLong())
                .subscribeOn(Schedulers.io())
                .flatMap { destination ->
                    val airport = destination.airport?.iataCode
                    val location = destination.location
                    when {
                        // An airport takes priority over a titled location. searchType becomes
                        // AIRPORT only after the airport name lookup succeeds.
                        airport != null -> resolveAirportCode(airport).doOnSuccess { searchType = SearchType.AIRPORT }
                        !destination.title.isNullOrBlank() && location != null -> {
                            // With a place id, the search is saved and the place's destinations
                            // are fetched. hasEvents is true only when the first result has
                            // events, is a venue and does not hide the event modal. An empty list
                            // gives false.
                            val placeId = destination.googlePlacesPlaceIds?.takeIf { it.isNotEmpty() }
                                ?.first()
                            if (placeId != null) {
                                userRepository.saveUserSearch(
                                    UserSearchEntity(googlePlaceId = placeId,
                                        title = destination.title ?: "",
                                        formattedAddress = destination.title ?: "",
                                        location = location)
                                )
                                destinationRepository.getGooglePlacesDestinations(placeId).map {
                                    hasEvents = it.isNotEmpty() && it.first().hasEvents &&
                                        it.first().isVenue && !it.first().hideEventModal
                                    destination.title
                                }
                            }
                            else {
                                // Without a place id, the title is saved and returned directly,
                                // with hasEvents left false.
                                userRepository.saveUserSearch(
                                    UserSearchEntity(title = destination.title ?: "",
                                        formattedAddress = destination.title ?: "",
                                        location = location)
                            )
                            Single.just(destination.title)
                            }
                        }
                        else -> Single.just(emptyString)
                    }
                }.onErrorReturnItem(emptyString).map { Triple(it, searchType, hasEvents) }
        }
    }

    private fun resolveEvent(eventId: String): Single<String> {
        // Errors from getEvent become "". If the stream ends without an item, single(emptyString)
        // also gives "".
        return eventRepository.getEvent(eventId)
            .subscribeOn(Schedulers.io())
            .map { resolveEventTitle(it) }
            .onErrorReturnItem(emptyString)
            .single(emptyString)
    }

    /**
     * The title is returned even for past events. A search is saved only when the title is not
     * blank, start and end are both in the future, and start comes before end. A null title gives
     * "".
     */
    private fun resolveEventTitle(event: EventDTO): String {
        val eventTitle = event.title
        if (!eventTitle.isNullOrBlank() && isFuture(event.getEventStart()) && isFuture(event.getEventEnd())) {
            val from = event.getEventStart()
            if (from != null && from.before(event.getEventEnd())) {
                userRepository.saveUserSearch(
                    UserSearchEntity(title = eventTitle)
                )
            }
            return eventTitle
        }
        return eventTitle ?: emptyString
    }

    private fun resolveCurrentLocation(): Single<String> {
        // Only the fine location permission counts here. With coarse location alone, the result is
        // "" and no search is saved.
        val isFineLocationPermissionGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        return if (isFineLocationPermissionGranted) {
            val currentPositionString = context.getString(ResourceIds2.current_location)
            // Saved as a my-location search under the localized current-location label, which is
            // also the returned display text.
            userRepository.saveUserSearch(
                UserSearchEntity(
                    title = currentPositionString,
                    isForMyLocation = true
                )
            )
            Single.just(currentPositionString)
        } else Single.just(emptyString)
    }

    private fun resolveSearchRoute(
        route: DeepLinkRoute.SearchRequest
    ): Single<Triple<String, SearchType, Boolean>> {
        var searchType = SearchType.TRANSIENT
        var hasEvents = false
        // nearby takes priority over kind. The kind branch runs when the id is not blank, or for
        // ADDRESS, which needs no id. That guard is why CITY, DESTINATION and EVENT can use
        // route.id!!. An ADDRESS without latLng falls through to "".
        val locationDisplay: Single<String> = when {
            route.nearby -> resolveCurrentLocation()
            route.kind != null && (!route.id.isNullOrBlank() || route.kind == SearchKind.ADDRESS) -> {
                val latLng = route.latLng
                when {
                    route.kind == SearchKind.ADDRESS && latLng != null ->
                        resolveLocation(latLng, route.searchString, route.searchSource != "saved place")
                    route.kind == SearchKind.AIRPORT -> {
                        // Set right away when the Single is built, before resolution finishes, so
                        // the type stays AIRPORT even if the name resolves to "".
                        searchType = SearchType.AIRPORT
                        resolveAirportCode(route.id)
                    }
                    route.kind == SearchKind.CITY ->
                        resolveCityId(route.id!!)
                    route.kind == SearchKind.DESTINATION ->
                        resolveDestinationId(route.id!!).map {
                            // Runs when the destination Single emits, so the values are in place
                            // before the map below reads searchType.
                            searchType = it.second
                            hasEvents = it.third
                            it.first
                        }
                    route.kind == SearchKind.EVENT ->
                        resolveEvent(route.id!!).map { eventTitle ->
                            if (eventTitle.isNotBlank()) searchType = SearchType.EVENT
                            eventTitle
                        }
                    else -> Single.just(emptyString)
                }
            }
            else -> Single.just(emptyString)
        }
        // Blank text saves an empty UserSearchEntity. A monthly route overrides every type except
        // EVENT. For example, an AIRPORT kind with monthly set comes out as MONTHLY.
        return locationDisplay
            .map { locDisp ->
                if (locDisp.isBlank()) userRepository.saveUserSearch(UserSearchEntity())
                if (route.monthly && searchType != SearchType.EVENT)
                    searchType = SearchType.MONTHLY
                Triple(locDisp, searchType, hasEvents)
            }
    }

    /**
     * Stores the code in the default shared preferences under "promo_code", replacing any earlier
     * code. Which toast appears depends only on the login state.
     */
    private fun savePromoCode(promoCode: String) {
        PreferenceManager
            .getDefaultSharedPreferences(context)
            .edit()
            .putString("promo_code", promoCode)
            .apply()
        if (loginController.isLoggedIn()) {
            Toast.makeText(
                context,
                context.getString(ResourceIds2.promo_code_applied, promoCode),
                Toast.LENGTH_LONG
            )
                .show()
        } else {
            Toast.makeText(context, ResourceIds2.promo_code_saved, Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * The dialog is cancelled on every outcome. When credit offers load, the user goes to home and
     * then the prepay promo screen with the code. On an error or a null code, showFallback runs
     * with the 2FA flag set.
     */
    private fun redeemPromoCode(code: String?, activity: AppCompatActivity) {
        val dialog = activity.createDefaultDialog()
        if (code != null) {
            purchaseRepository.getCreditOffersForCampaign(code).observeOnMaybe()
                .subscribe({
                    dialog.cancel()
                    navController.navigate(SearchNavIds.home)
                    navController.navigate(
                        HomeNavDirections.actionLaunchPrepayPromoActivity(code)
                    )
                }, {
                    dialog.cancel()
                    showFallback(show2FA = true)
                })
        } else {
            dialog.cancel()
            showFallback(show2FA = true)
        }
    }

    private fun showFallback(show2FA: Boolean) {
        // Home is opened first, then actionGoHome carries the show2FA flag.
        navController.navigate(SearchNavIds.home)
        navController.navigate(
            HomeNavDirections.actionGoHome(show2FA)
        )
    }

    /**
     * Search results start as a transient search beginning now with no end, then directions goes
     * on top.
     */
    private fun navigateToResult(directions: NavDirections) {
        val args = SearchFragmentArgs(
            deeplink = true,
            searchType = SearchType.TRANSIENT,
            startDateTime = Calendar.getInstance()
        ).toBundle()

        navController.navigate(SearchNavIds.search_results, args)
        navController.navigate(directions)
    }

    private fun navigateToAirportSearch(
        startDate: Calendar?,
        endDate: Calendar?,
        locationString: String) {
        // searchType is the only argument that differs from the defaults. useFallback stays true,
        // so the fallback is pushed when both dates and a non-blank name are present.
        navigateToSearch(searchLocation = locationString,
            startDateTime = startDate,
            endDateTime = endDate,
            searchType = SearchType.AIRPORT)
    }

    private fun navigateToCitySearch(
        citySearch: DeepLinkRoute.DestinationSearch,
        startDate: Calendar?,
        endDate: Calendar?,
        destination: CityDestinationDTO
    ) {
        // Joins title, city and state, for example "Arena, Denver CO". A null field shows up as
        // the text "null".
        val searchString = destination.title + ", " + destination.city + " " + destination.state

        userRepository.saveUserSearch(
            UserSearchEntity(
                formattedAddress = searchString,
                location = LatLng(destination.latitude, destination.longitude)
            )
        )

        // Monthly city routes search as MONTHLY, all others as TRANSIENT.
        navigateToSearch(searchLocation = searchString,
            startDateTime = startDate,
            endDateTime = endDate,
            searchType = if (citySearch.monthly) SearchType.MONTHLY else SearchType.TRANSIENT)
    }

    /**
     * The branches are checked in order and the first match wins. A ParkingPass is handled only
     * when it has a positive reservationId and a key.
     */
    fun navigate(route: DeepLinkRoute, activity: AppCompatActivity) {
        when {
            route is DeepLinkRoute.ParkingPass && (route.reservationId != null) && (route.reservationId > 0) && (route.key != null) -> {
                activity.startActivity(
                    ReceiptActivity.createIntent(context, route.reservationId, route.key, route.changeReservation)
                )
                // Finishing the deep-link activity keeps it off the back stack behind the receipt.
                activity.finish()
            }
            route is DeepLinkRoute.SearchRequest -> {
                // Facility requests skip location resolution and the promo code entirely.
                if (route.spotId != null) {
                    handleFacilitySearch(route)
                    return
                } else {
                    // Dates are parsed right away, before the location resolves. Internal searches
                    // keep a start that is in the past.
                    val (startDate, endDate) = buildDateRange(
                        route.starts,
                        route.ends,
                        1,
                        route.monthly,
                        route.internal)
                    // Resolution finishes later, and navigation happens on the main thread when
                    // the Single emits. Errors are passed to subscribeObservableAndLogErrors.
                    resolveSearchRoute(route).observeOn(AndroidSchedulers.mainThread()).subscribeObservableAndLogErrors {
                        navigateToSearch(
                            searchLocation = it.first,
                            startDateTime = startDate,
                            endDateTime = endDate,
                            searchType = it.second,
                            filters = route.filters,
                            eventId = route.id,
                            searchSource = route.searchSource,
                            internalSearch = route.internal,
                            useFallback = route.executeSearch,
                            hasEvents = it.third,
                            rebookSuggestionsMode = route.rebookSuggestionMode,
                            facilityId = route.facilityId,
                            toolTipType = route.toolTipType,
                            isDeepLink = route.isDeepLink
                        )
                    }
                    // The promo code is saved without waiting for the search navigation above to
                    // finish.
                    if (route.promoCode != null) {
                        savePromoCode(route.promoCode)
                        return
                    }
                }
            }
            route is DeepLinkRoute.AirportSearch -> {
                // Date and time are joined with a space and parsed together with format 15.
                // Airport routes never pass the monthly flag.
                val start = route.startDate + " " + route.startTime
                val end = route.endDate + " " + route.endTime
                val (startDate, endDate) = buildDateRange(start, end, 15)
                resolveAirportCode(route.airportCode).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeObservableAndLogErrors {
                        navigateToAirportSearch(startDate, endDate, it)
                    }
            }
            route is DeepLinkRoute.CitySearch -> {
                val start = route.startDate + " " + route.startTime
                val end = route.endDate + " " + route.endTime
                val (startDate, endDate) = buildDateRange(start, end, 15, route.monthly)
                // The slug lookup is synchronous. An unknown slug still navigates, with a null
                // location, which also rules out the fallback.
                with(route.city?.let { cityRepository.findCityBySlug(it) }) {
                    if (this != null) {
                        userRepository.saveUserSearch(
                            UserSearchEntity(
                                formattedAddress = this.name,
                                location = LatLng(this.location.latitude, this.location.longitude)
                            )
                        )
                    }
                    navigateToSearch(searchLocation = this?.name,
                        startDateTime = startDate,
                        endDateTime = endDate,
                        searchType = if (route.monthly) SearchType.MONTHLY else SearchType.TRANSIENT)
                }
            }
            route is DeepLinkRoute.DestinationSearch -> {
                val start = route.startDate + " " + route.startTime
                val end = route.endDate + " " + route.endTime
                val (startDate, endDate) = buildDateRange(start, end, 15, route.monthly)
                // Both city and destination are needed. Without them, this route neither navigates
                // nor logs anything.
                if (route.city != null && route.destination != null) {
                    val call: Single<CityDestinationDTO> =
                        cityRepository.fetchDestinations(route.city, route.destination)
                    call.observeOn(AndroidSchedulers.mainThread())
                        .subscribeObservableAndLogErrors {
                            navigateToCitySearch(route, startDate, endDate, it)
                        }
                }
            }
            route is DeepLinkRoute.SpotDetails -> {
                // Spot links go straight to results plus spot or monthly details.
                handleSearchDeepLink(route)
            }
            route is DeepLinkRoute.CommuterBenefits -> {
                // Commuter benefits open the add-card stack with the FSA extras.
                navigateToAddCard()
            }
            route is DeepLinkRoute.PasswordReset -> {
                navigateToPasswordReset(route.token)
            }
            route is DeepLinkRoute.CreditOffer -> {
                // A null offerId goes straight to the fallback inside redeemPromoCode.
                redeemPromoCode(route.offerId, activity)
            }
            route is DeepLinkRoute.SignCodeScan -> {
                openSpot(route)
            }
            route is DeepLinkRoute.Scan2Pay -> {
                openReservation(route)
            }
            // The e-mailed action token of a business profile's verification: the screen verifies it, then goes on to
            // the onboarding (a new profile) or the business e-mail.
            route is DeepLinkRoute.VerifyAccount -> {
                activity.startActivity(BusinessProfileVerificationActivity.newIntent(context, route.createBusinessProfile, route.token))
                activity.finish()
            }
            route is DeepLinkRoute.EmailChangeVerification -> {
                // Runs asynchronously and finishes the activity once it is done.
                confirmEmailChange(route.token, activity)
            }
            route is DeepLinkRoute.RawParams -> {
                // Raw params are only logged, with no navigation.
                Timber.e("Unknown App Route: %s", route.params.toString())
            }
        }
    }

    fun navigateFromJson(params: JSONObject, activity: AppCompatActivity) {
        // Parses the JSON parameters into a route and hands it to navigate.
        navigate(DeepLinkParser.parse2(params), activity)
    }

    fun navigateFromUri(uri: Uri, activity: AppCompatActivity) {
        // Parses the URI into a route and hands it to navigate.
        navigate(UriRouter.parse(uri), activity)
    }

}
