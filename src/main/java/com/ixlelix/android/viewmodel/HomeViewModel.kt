/*
 * Holds the home screen's state and turns repository and use-case results into calls on an
 * attached RebookView. A screen calls attach before anything that reports back and detach when it
 * goes away. Every callback goes through the nullable view field, so results that arrive while no
 * view is attached are dropped. The rebook flows read the reservation stored by setReservation and
 * do nothing while it or its facility is null. Network work runs in viewModelScope, while the
 * delayed rebook card uses a java.util.Timer whose task switches to the UI thread through the
 * hosting activity.
 */
package com.ixlelix.android.viewmodel

import app.analytics.EventTracker
import android.app.Activity
import android.location.Location
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.Currency
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.fragment.HomeFragment2
import com.ixlelix.android.fragment.RebookView
import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.ui.DatesSelected
import com.ixlelix.android.ui.RebookDatesPricesInfo
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.extensions.getTransientFacilitySpots
import com.ixlelix.model.PowerBookingTime
import com.ixlelix.model.params.RatesRequestOptionsBuilder
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.PurchaseRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import app.checkout.event.LaunchNavigation
import app.checkout.event.PowerBookingRebookRequest
import app.checkout.event.RebookRequest
import app.booking.util.defaultCurrency
import app.booking.util.findCurrency
import app.booking.util.nextDays
import app.booking.util.toCalendar
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.model2.ReservationModel
import timber.log.Timber
import usecase.CheckFacilityAvailabilityUseCase
import usecase.CurrentReservationUseCase
import usecase.FavoriteSpotByIdUseCase
import usecase.FavoriteSpotsWithDistanceUseCase
import usecase.GetCurrentOrUpcomingReservationsUseCase
import usecase.GetFacilityTimesParkedUseCase
import usecase.GetRecentReservationsUseCase
import usecase.GetReservationUseCase

class HomeViewModel @Inject constructor(
    private val searchRepository: SearchRepository,
    private val purchaseRepository: PurchaseRepository,
    private val loginController: SessionManager,
    internal val ixleLixAnalytics: EventTracker,
    internal val userPreferences: AppPreferences,
    private val reservationRepository: ReservationRepository,
    internal val creditCardRepository: CreditCardRepository,
    private val userRepository: UserRepository,
    private val priceFormatter: CurrencyFormatter,
    private val getMostRecentReservationUseCase: CurrentReservationUseCase,
    private val getCurrentOrUpcomingReservationsUseCase: GetCurrentOrUpcomingReservationsUseCase,
    private val getRecentReservationsUseCase: GetRecentReservationsUseCase,
    private val getReservationUseCase: GetReservationUseCase,
    private val toggleFavoriteSpotUseCase: FavoriteSpotByIdUseCase,
    private val checkFacilityAvailabilityUseCase: CheckFacilityAvailabilityUseCase,
    private val getOrderedFavoriteSpotListUseCase: FavoriteSpotsWithDistanceUseCase,
    internal val getFacilityTimesParkedUseCase: GetFacilityTimesParkedUseCase
) : ViewModel() {

    /**
     * The only path back to the UI; it is null outside attach/detach, so each use goes through ?.
     * and becomes a no-op then.
     */
    internal var view: RebookView? = null
    private var refreshTimer: Timer? = null
    /**
     * Holds the pending single-shot timer from startRebookTimer, so a restart or cancelTimers can
     * stop it before it fires.
     */
    private var rebookTimer: Timer? = null
    /**
     * Ids whose favorite toggle is still in flight, added when the toggle flow starts and removed
     * when it completes for any reason. Being a set, two overlapping toggles of one id share an
     * entry, and the first to finish removes it.
     */
    internal val pendingSpotIds = HashSet<Long>()
    /**
     * Reservation that rebookReservation and rebookPowerBooking work from; set through
     * setReservation.
     */
    private var reservation: ReservationModel? = null

    fun attach(view: RebookView) {
        this.view = view
    }

    /**
     * Cancelling here stops the timer threads as well as clearing the view, so a pending rebook
     * card task never runs after the screen leaves.
     */
    fun detach() {
        this.view = null
        cancelTimers()
    }

    fun cancelTimers() {
        refreshTimer?.cancel()
        refreshTimer = null
        rebookTimer?.cancel()
        rebookTimer = null
    }

    private fun cancelRebookTimer() {
        rebookTimer?.cancel()
        rebookTimer = null
    }

    /**
     * Events pass through unchanged; each Cards event also stores the id of its reservation's
     * facility, which may be null, through saveCurrentReservationId.
     */
    fun observeCurrentOrUpcoming(): Flow<Any> {
        return getCurrentOrUpcomingReservationsUseCase().map { events ->
            when {
                events is ReservationLoadEvent.Cards -> {
                    val associatedFacilityId = events.cards.reservation.facility?.id
                    userRepository.saveCurrentReservationId(associatedFacilityId)
                    events
                }
                else -> events
            }
        }
    }

    // Currency of the most recent reservation, USD when it can't be resolved.
    private fun getReservationCurrency(): Currency {
        return getMostRecentReservationUseCase()?.currencyType?.type?.let { type -> findCurrency(type) }
            ?: Currency.USD
    }

    /**
     * Guests get null; signed-in users get a formatted balance. Only wallets with a positive
     * amount count. With exactly two such wallets, the one whose currency name equals the chosen
     * currency code wins. Otherwise the first is used. Example: wallets USD 500 and CAD 300 with a
     * CAD reservation give CAD 300. With no matching wallet, zero is formatted in the chosen
     * currency.
     */
    fun getCreditBalanceText(): String? {
        val user = userRepository.getCurrentUser()
        val isEmptyAccount = reservationRepository.hasNoReservations()
        // An account with no reservations has no reservation currency to read, so the default
        // currency is used instead.
        val currency = if (isEmptyAccount) defaultCurrency() else getReservationCurrency()
        if (user.isGuest) return null
        val userCreditWallets = user.creditWallets.filter { creditWallet -> creditWallet.amount > 0 }
        val userWallet =
            if (userCreditWallets.size == 2) userCreditWallets.firstOrNull { creditWallet -> creditWallet.currencyType.name == currency.currencyCode }
            else userCreditWallets.firstOrNull()
        return userWallet?.let { wallet -> priceFormatter.formatAmount(wallet.amount, wallet.currencyType.type, true) }
            ?: priceFormatter.formatAmount(0, currency.currencyCode, true)
    }

    fun observeRecentReservations(): Flow<Any> {
        return getRecentReservationsUseCase()
    }

    fun observeRecentPurchases(): Flow<Any> {
        // Product recommendations are handed to the screen wrapped as cross-sell items.
        return CrossSellItemsFlow(purchaseRepository.observeProductRecommendations())
    }

    fun getReservation(): ReservationModel? {
        return reservation
    }

    fun setReservation(reservation: ReservationModel?) {
        this.reservation = reservation
    }

    fun observeNearbySpots(location: Location?): Flow<Any> {
        val userLatLng = location?.let { LatLng(it.latitude, it.longitude) }
        // An id of 0 is sent as no user, so recommendations are requested without a user id.
        val userId = userRepository.getUserId().let { id -> if (id == 0L) null else id }
        return DestinationRowsFlow(searchRepository.getRecommendations(userLatLng, userId))
    }

    fun refreshCreditBalance() {
        // The toast text is built only after getUserOrFetch returns, so it reads the user data
        // that call leaves in the repository.
        viewModelScope.launch {
            userRepository.getUserOrFetch()
            view?.apply {
                showToast(getCreditBalanceText())
            }
        }
    }

    fun getPendingSpotIds(): HashSet<Long> {
        return pendingSpotIds
    }

    /**
     * Both rebook searches share checkAvailability and differ only in the request type and the
     * navigation call made on success.
     */
    fun searchForRebook(facilityId: Long, start: Calendar, end: Calendar) {
        checkAvailability(facilityId, start, end) { actionId, searchId ->
            view?.navigateToRebook(RebookRequest(facilityId, start, end, searchId, actionId))
        }
    }

    fun searchForPowerRebook(facilityId: Long, start: Calendar, end: Calendar) {
        checkAvailability(facilityId, start, end) { actionId, searchId ->
            view?.navigateToPowerBookingRebook(PowerBookingRebookRequest(facilityId, start, end, searchId, actionId))
        }
    }

    /**
     * Each call makes fresh search and action ids. The spinner shows on start and hides on
     * completion, whether the check succeeded or failed. A failure shows the error dialog and ends
     * the flow. onAvailable runs once per emitted value, so a flow that emits twice navigates
     * twice. The lambda receives actionId first and searchId second.
     */
    private fun checkAvailability(
        facilityId: Long,
        start: Calendar,
        end: Calendar,
        onAvailable: (String, String) -> Unit
    ) {
        viewModelScope.launch {
            val searchId = UUID.randomUUID().toString()
            val actionId = UUID.randomUUID().toString()
            checkFacilityAvailabilityUseCase(facilityId, start, end).onStart {
                view?.showFullscreenSpotLoading(true)
            }.catch { error ->
                view?.showErrorDialog(null)
            }.onCompletion {
                view?.showFullscreenSpotLoading(false)
            }.collect {
                onAvailable(actionId, searchId)
            }
        }
    }

    fun searchNearLocation(latLng: LatLng) {
        // Collection lasts as long as the use case's flow, so each emission replaces the favorite
        // list on the view.
        viewModelScope.launch {
            getOrderedFavoriteSpotListUseCase(latLng, 5)
                .collect { favoriteSpots -> view?.showFavoriteSpots(favoriteSpots) }
        }
    }

    /**
     * Nothing happens if the reservation or its facility is missing. A non-empty street address is
     * preferred over the formatted one. The encoded text goes into a geo URI with the facility's
     * preferred coordinates and into a web directions URI, and both are handed to the view
     * together.
     */
    fun openDirections(reservationId: Long) {
        viewModelScope.launch {
            getReservationUseCase(reservationId)?.let { reservation ->
                reservation.facility?.let { facility ->
                    val addressText = facility.streetAddress?.takeIf { address -> address.isNotEmpty() } ?:
                    facility.getFormattedAddress(false)
                    val encodedAddress = try {
                        // Encoding uses form style, so spaces become "+" in the query.
                        URLEncoder.encode(addressText, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        Timber.e(e, "Could not encode %s address.", addressText)
                        null
                    }
                    val lat = facility.preferredLatitude
                    val lng = facility.preferredLongitude
                    view?.apply {
                        showAddress(
                            LaunchNavigation(
                                Uri.parse("geo:$lat,$lng?q=$encodedAddress"),
                                Uri.parse(
                                    "https://www.google.com/maps/dir/?api=1&destination=$encodedAddress"
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    fun showReservationMessage(id: Long, message: String?) {
        view?.showMessage(id, message)
    }

    /**
     * The session token is sent as fingerPrint, and both ids are random for each call. Only the
     * first value from the spot flow is taken; the view then gets that spot with the stored
     * reservation and the requested times.
     */
    fun rebookReservation(start: Calendar, end: Calendar) {
        Timber.d("HomeViewModel rebookReservation for facility %d", reservation?.facility?.id)
        val token = userRepository.getSessionToken()
        reservation?.let { reservationModel ->
            reservationModel.facility?.let { facility ->

                val searchId = UUID.randomUUID().toString()
                val actionId = UUID.randomUUID().toString()

                val ratesRequest = RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
                    searchId,
                    actionId,
                    SearchAction.REBOOK_RECENT_RESERVATION,
                    start,
                    end,
                    ixleLixAnalytics
                )
                viewModelScope.launch {
                    val spot = getTransientFacilitySpots(facility.id, ratesRequest, creditCardRepository, searchRepository, start, end, fingerPrint = token).first()
                    view?.showRebookSpot(spot, reservationModel, start, end)
                }
            }
        }
    }

    fun startRebookTimer(reservation: ReservationModel) {
        // Cancelling first keeps at most one pending rebook card. The task fires once, 10 seconds
        // after scheduling (10000 ms).
        cancelRebookTimer()
        val timer = Timer()
        // TimerTask.run executes on the Timer's background thread. UI work is therefore posted
        // through the hosting activity's runOnUiThread. The cast below expects the attached view
        // to be a HomeFragment2.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // This stops this timer's own thread as soon as the single shot fires. The
                // rebookTimer field is left to startRebookTimer and cancelTimers.
                timer.cancel()
                // When the view is not a HomeFragment2, or the fragment has no activity, the card
                // is skipped.
                val activity: Activity? = (view as? HomeFragment2)?.activity
                activity?.runOnUiThread { view?.showRebookCard(reservation) }
            }
        }, TimeUnit.SECONDS.toMillis(10L))
        rebookTimer = timer
    }

    /**
     * Works like rebookReservation but also sends a list of days and a PowerBookingTime. Without
     * dates, the next 30 days from nextDays(30) are used. The original dates argument, null or
     * not, is passed on to the view.
     */
    fun rebookPowerBooking(start: Calendar, end: Calendar, dates: DatesSelected? = null) {
        Timber.d("HomeViewModel rebookPowerBookingReservation for facility %d", reservation?.facility?.id)
        val token = userRepository.getSessionToken()
        reservation?.let { reservationModel ->
            reservationModel.facility?.let { facility ->

                val searchId = UUID.randomUUID().toString()
                val actionId = UUID.randomUUID().toString()

                val ratesRequest = RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
                    searchId,
                    actionId,
                    SearchAction.REBOOK_RECENT_RESERVATION,
                    start,
                    end,
                    ixleLixAnalytics
                )

                // The days are converted to Calendars below and sent as the spots parameter.
                val datesSelected = dates?.selectedDates ?: nextDays(30)

                viewModelScope.launch {
                    val spot = getTransientFacilitySpots(
                        facility.id, ratesRequest, creditCardRepository, searchRepository, start, end,
                        spots = datesSelected.map { it.toCalendar() }, powerBookingTime = PowerBookingTime(start, end), fingerPrint = token
                    ).first()
                    view?.showRebookDatesRate(
                        buildRebookDatesPricesInfo(spot),
                        reservationModel,
                        start,
                        end,
                        dates
                    )
                }
            }
        }
    }

    // Price per day for the next 30 days, 0 where the day has no available rate.
    private fun buildRebookDatesPricesInfo(spot: Spot): RebookDatesPricesInfo {
        // Day 0 is now, keeping the current time of day rather than midnight. Each later key is
        // one calendar day on.
        val day = Calendar.getInstance()
        val pricesByDate = buildMap<Date, Float> {
            for (dayIndex in 0 until 30) {
                // hourlyRates index i is read as the rate for day i; missing indices and
                // unavailable rates both fall to 0.
                val rate: Rate? = spot.hourlyRates.getOrNull(dayIndex)?.takeUnless { it.isUnavailable }
                // displayPrice is divided by 100 as a float, so 1250 becomes 12.5.
                val price = rate?.let { it.displayPrice / 100.0f } ?: 0.0f
                // Calendar.getTime returns a new Date, so moving day forward afterward leaves
                // earlier keys unchanged.
                put(day.time, price)
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
        return RebookDatesPricesInfo(pricesByDate)
    }

    /**
     * Moves the saved place's last start and end times onto today's date, keeping their time of
     * day, and passes them to bookSavedPlace. Missing saved places or times yield nulls.
     */
    fun showSavedPlaceDates(savedPlace: SavedPlaceEntity) {
        val todaysDate = Calendar.getInstance()
        val existingSavedPlace = userRepository.getSavedPlace(savedPlace.savedPlaceId)
        var startTime = existingSavedPlace?.lastStartTime?.toCalendar()?.apply {
            this.set(
                todaysDate.get(Calendar.YEAR),
                todaysDate.get(Calendar.MONTH),
                todaysDate.get(Calendar.DAY_OF_MONTH)
            )
        }
        var endTime = existingSavedPlace?.lastEndTime?.toCalendar()?.apply {
            this.set(
                todaysDate.get(Calendar.YEAR),
                todaysDate.get(Calendar.MONTH),
                todaysDate.get(Calendar.DAY_OF_MONTH)
            )
        }
        // Only the start is checked. Example: a last start of 08:00 seen at 09:30 clears both
        // times; a last start of 18:00 gives today at 18:00.
        if (startTime?.before(todaysDate) == true) {
            startTime = null
            endTime = null
        }
        view?.bookSavedPlace(savedPlace, startTime, endTime)
    }

    /**
     * Logged-out users are offered CreateAccount; logged-in users get the dialog with an empty
     * option list.
     */
    fun showLoginPrompt() {
        if (!loginController.isLoggedIn()) {
            view?.showDialog(
                listOf(AccountOption.CreateAccount)
            )
        } else {
            view?.showDialog(
                emptyList()
            )
        }
    }

    fun showCreditBalance() {
        // Sends the recent saved places to showSpots; no credit balance is read here.
        view?.showSpots(userRepository.getRecentSavedPlaces())
    }

    fun toggleFavoriteSpot(
        id: Long,
        hasDestination: Boolean,
        fromScreen: EventTracker.EntryPoint
    ) {
        // catch sits after onCompletion, so the pending id is removed on failure as well before
        // the error dialog shows. Emitted values go to a BookingToggleCollector that receives this
        // instance, the destination flag, the id and the entry point.
        viewModelScope.launch {
            toggleFavoriteSpotUseCase(id).onStart {
                pendingSpotIds.add(id)
            }.onCompletion {
                pendingSpotIds.remove(id)
            }.catch { error ->
                view?.showErrorDialog(null)
            }.collect(BookingToggleCollector(this@HomeViewModel, hasDestination, id, fromScreen))
        }
    }

    fun saveRebookDates(startTime: Date, endTime: Date, id: Long) {
        userRepository.saveRebookDates(startTime, endTime, id)
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the ids leaves no spot marked as pending once this instance is cleared.
        pendingSpotIds.clear()
    }

    /**
     * Account actions offered to showDialog, each with a label; CreateAccount is the only one
     * declared.
     */
    sealed class AccountOption(val label: String) {
        object CreateAccount : AccountOption("create account")
    }
    private companion object
}
