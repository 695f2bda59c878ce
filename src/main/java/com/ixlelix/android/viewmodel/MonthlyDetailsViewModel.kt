/*
 * Turns actions from a monthly parking details screen into view states and one-off events, keeping
 * the selected spot, start date, rate id and vehicle id on a shared SpotSearchViewModel. interpret
 * dispatches each action, and spot details reach the screen through emitSpotDetails, which picks
 * one monthly rate and builds a Results state. Fresh availability comes from
 * fetchMonthlyFacilities as a coroutine Flow. refreshMonthlyRates collects that Flow directly,
 * while loadMonthlyRate bridges it into an RxJava Maybe for the ReservationIdHolder path.
 * setSharedViewModel has to run before any action is interpreted and before dateFormat is first
 * read.
 */
package com.ixlelix.android.viewmodel

import app.actions.ClearAction
import app.actions.ErrorDismissAction
import app.actions.ExpandAction
import app.actions.HelpAction
import app.actions.NoOpAction
import app.actions.ReservationIdHolder
import app.actions.SetEnabledAction
import app.analytics.EventTracker
import androidx.lifecycle.viewModelScope
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import app.config.SecretKeys
import app.checkout.event.FavoriteChangeAction
import actions.ScreenViewedAction
import javax.inject.Inject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mvi.Action2 as Action
import app.quote.model.getCurrencyType
import app.quote.model.hasOnsiteFee
import app.quote.model.toSpotModel
import res.R
import app.state.SearchViewState as MonthlyDetailsState
import timber.log.Timber
import usecase.CheckFacilityFavoriteStatusUseCase
import usecase.GetFacilityTimesParkedUseCase
import usecase.SaveFavoriteSpotUseCase
import app.booking.util.findMonthlyRateByRuleId
import app.booking.util.firstMonthlyRate
import app.booking.util.formatShortDate
import app.booking.util.NullChecks.requireObject
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Repositories, formatters, use cases and analytics are injected, but the shared search view model
 * is not; it arrives later through setSharedViewModel.
 */
class MonthlyDetailsViewModel @Inject constructor(
        private val searchRepository: SearchRepository,
        private val userRepository: UserRepository,
        private val vehicleRepository: VehicleRepository,
        private val priceFormatter: CurrencyFormatter,
        private val saveFavoriteSpotUseCase: SaveFavoriteSpotUseCase,
        private val checkFacilityFavoriteStatusUseCase: CheckFacilityFavoriteStatusUseCase,
        private val getFacilityTimesParkedUseCase: GetFacilityTimesParkedUseCase,
        private val ixleLixAnalytics: EventTracker
) : BaseMviViewModel() {

    /**
     * Being lateinit, any read before setSharedViewModel throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedViewModel: SpotSearchViewModel

    /**
     * The zone is fixed on first use: it comes from startDateTime, or from the device default when
     * that is null, and later changes to the search start zone are not picked up.
     */
    private val dateFormat: DateFormat by lazy {
        DateFormatter.getFormatInZone(DateFormatter.DATE_TIME_TIMEZONE, sharedViewModel
                .startDateTime?.timeZone
                ?: TimeZone.getDefault())

    }

    /**
     * Gives an empty Maybe when the search is not MONTHLY or no spot is selected. Otherwise it
     * starts the fetch in viewModelScope and hands back a Maybe fed by that coroutine.
     */
    private fun loadMonthlyRate(startDateInMills: Long): Maybe<Spot> {
        val subject = PublishSubject.create<Spot>()
        if (sharedViewModel.searchType == SearchType.MONTHLY) {
            sharedViewModel.selectedSpot?.let {
                viewModelScope.launch {
                    fetchMonthlyFacilities(startDateInMills, it.id)
                            .catch { error -> subject.onError(error) }
                            .collect { spot ->
                                subject.onNext(spot)
                                // Completing right after the first spot lets the Maybe finish with
                                // that single value.
                                subject.onComplete()
                            }
                }

                // firstElement turns the subject into a Maybe that succeeds with the first spot,
                // or fails with the Flow's error.
                return subject.firstElement() ?: Maybe.empty()
            }
        }
        return Maybe.empty()
    }

    private fun fetchMonthlyFacilities(startDateInMills: Long, facilityId: Long): Flow<Spot> {

        // The user's own coordinates come from the latest stored search, falling back to
        // SecretKeys.chicagoLocation when there is no search or no location.
        val lat = userRepository.findLatestUserSearch()?.location?.latitude
                ?: SecretKeys.chicagoLocation.latitude
        val lng = userRepository.findLatestUserSearch()?.location?.longitude
                ?: SecretKeys.chicagoLocation.longitude

        val searchId = sharedViewModel.searchId
        val sessionId = SessionTracker.sessionId
        // The oversize flag is sent as the text "true" or "false", with "false" when there is no
        // default vehicle. Both the shared search location and the last-search coordinates are
        // sent.
        return searchRepository.getFacilityAvailability(
                facilityId,
                dateFormat.format(startDateInMills),
                userRepository.getSessionToken(),
                searchId,
                sessionId,
                (vehicleRepository.getDefaultVehicle()?.isOversize ?: false).toString(),
                sharedViewModel.location.latitude.toString(),
                sharedViewModel.location.longitude.toString(),
                lat.toString(),
                lng.toString()
        )
                .map {
                    // An empty results list makes first() throw NoSuchElementException, which
                    // reaches the caller's catch like any other Flow error.
                    it.results.first()
                }
                .map { spot ->
                    if (spot.available) {
                        spot
                    } else {
                        // An unavailable spot becomes an error carrying its unavailableReason, so
                        // callers treat it the same as a network failure.
                        throw IllegalStateException(spot.unavailableReason)
                    }
                }
    }


    /**
     * Any failure dismisses the screen. On success the shared spot is replaced and the details are
     * shown with the success snackbar flag set.
     */
    private fun refreshMonthlyRates(startDate: Calendar) {
        viewModelScope.launch {
            fetchMonthlyFacilities(startDate.timeInMillis, sharedViewModel.selectedSpotId)
                    .catch {
                        sendState(MonthlyDetailsState.Dismissed)
                    }
                    .collect { spot ->
                        sharedViewModel.setSelectedSpot(spot)
                        emitSpotDetails(spot, true)
                    }
        }
    }

    /**
     * Logs and dismisses, then returns the currently selected spot so onErrorReturn has a value.
     * onSpotReceived then finds its rates equal to the selected spot's, or empty, and sends
     * Dismissed again.
     */
    private fun MonthlyDetailsViewModel.fallbackSpot(it: Throwable): Spot {
        Timber.e(it, "Error when checking new monthly rates for facility")
        sendState(MonthlyDetailsState.Dismissed)
        return requireObject(sharedViewModel.selectedSpot, "monthly.spot")
    }

    /**
     * Dismisses when the new spot has no monthly rates or the same rates as the selected spot.
     * Only a changed rate list is stored and shown, without the success snackbar.
     */
    private fun onSpotReceived(spot: Spot) {
        if (spot.monthlyRates.isEmpty()) {
            sendState(MonthlyDetailsState.Dismissed)
        } else {
            if (spot.monthlyRates == sharedViewModel.selectedSpot?.monthlyRates) {
                sendState(MonthlyDetailsState.Dismissed)
            } else {
                Timber.d("MonthlyDetailsViewModel DateEdited monthlyRates setting searchViewModel.spot to %s", spot)
                sharedViewModel.setSelectedSpot(spot)
                emitSpotDetails(spot, false)
            }
        }
    }


    private fun emitSpotDetails(spot: Spot, showSuccessSnackBar: Boolean) {

        // The chosen rate keeps the user's earlier pick when it still exists. For example, with
        // rule ids 7 and 9 and a selected id of 9, rate 9 is used; with a selected id of 4,
        // firstMonthlyRate decides.
        val ruleIds = spot.monthlyRates.map { it.ruleId }
        val firstRate = if (ruleIds.contains(sharedViewModel.selectedMonthlyRateId)) {
            spot.monthlyRates.firstOrNull {
                it.ruleId == sharedViewModel.selectedMonthlyRateId
            }
        } else {
            spot.firstMonthlyRate()
        }

        // A spot without a facility sends no state at all.
        val facility = spot.facility ?: return

        // Items from every breakdown are flattened, so breakdowns of 2 and 1 items give 3, which
        // sets the expandable flag below. The total is 0 when no rate was found.
        val priceBreakdownItems = firstRate?.priceBreakdowns?.flatMap { it.items } ?: emptyList()
        val priceBreakdownFee = PriceBreakdownFee(
                firstRate?.totalPriceInPennies ?: 0,
                priceBreakdownItems)

        val price = priceFormatter.formatMonthlyRate(firstRate)
        // The onsite fee and currency are read from the shared selected spot rather than the spot
        // argument. Each caller either passes that spot or stores it first.
        val hasOnsiteFeesFlag = sharedViewModel.selectedSpot?.toSpotModel()?.hasOnsiteFee()
                ?: false
        val vehicleId = sharedViewModel.vehicleId
        // A vehicle stored under the selected vehicle id wins; otherwise the default vehicle is used,
        // which may be null.
        val vehicle = if (vehicleId != null) {
            vehicleRepository.getVehicle(vehicleId)
                    ?: vehicleRepository.getDefaultVehicle()
        } else {
            vehicleRepository.getDefaultVehicle()
        }

        val images = facility.facilityImages
        // With no rate or no start date, the date label is an empty string.
        val startDate = firstRate?.startDate?.time?.formatShortDate()
                ?: ""
        // A null rate counts as not recurrable and gets the monthly label.
        val recurrable = if (firstRate?.isRecurrable == true) R.string.recurrble else R.string.monthly
        sendState(
                MonthlyDetailsState.Results(
                        spot.title,
                        price,
                        sharedViewModel.selectedSpot?.toSpotModel()?.getCurrencyType(),
                        priceBreakdownItems.size > 1,
                        priceBreakdownFee,
                        hasOnsiteFeesFlag,
                        vehicle,
                        recurrable,
                        images.firstOrNull(),
                        images,
                        startDate,
                        showSuccessSnackBar
                ))
    }

    /**
     * Favoriting looks up how often the facility was parked and records a quick action with that
     * count; unfavoriting records a shortcut tap. It suspends because of the use case call.
     */
    private suspend fun trackFavoriteChange(facilityId: Long, isFavorite: Boolean) {
        if (isFavorite) {
            val timesParked = getFacilityTimesParkedUseCase(facilityId)
            ixleLixAnalytics.trackQuickAction(EventTracker.EntryPoint.SPOT_DETAILS, timesParked)
        } else {
            ixleLixAnalytics.trackShortcutTapped(EventTracker.EntryPoint.SPOT_DETAILS)
        }
    }

    override fun interpret(action: Action) {
        when (action) {

            is ScreenViewedAction -> {
                // An already selected spot is shown at once. Only without one is a refetch made
                // from the start date, and with neither nothing is shown here.
                sharedViewModel.selectedSpot?.let {
                    emitSpotDetails(it, true)
                } ?: sharedViewModel.startDateTime?.let {
                    refreshMonthlyRates(it)
                }


                // Favorite status loads independently of the details; each emission becomes a
                // Refreshing state, and failures are only logged.
                viewModelScope.launch {
                    checkFacilityFavoriteStatusUseCase(sharedViewModel.selectedSpotId)
                            .catch {
                                Timber.e(it, "Failed to load favorite status")
                            }
                            .collect {
                                sendState(MonthlyDetailsState.Refreshing(it))
                            }
                }
            }


            is HelpAction -> {
                sendState(MonthlyDetailsState.Empty)
            }

            is NoOpAction -> {
                sendState(MonthlyDetailsState.Idle)
            }

            is SetEnabledAction -> {
                // The warning flag is raised only when the action is enabled and the warning text
                // is non-empty. For example, enabled with a warning of "" gives false.
                sharedViewModel.selectedSpot?.let {
                    val monthlyRate = it.findMonthlyRateByRuleId(sharedViewModel.selectedMonthlyRateId)
                    val warning = monthlyRate?.restrictionWarning
                    sendState(MonthlyDetailsState.Message2(action.enabled && !warning.isNullOrEmpty(), warning))
                }
            }
            is ReservationIdHolder -> {
                // The requireObject default is evaluated while the chain is built, before the
                // fetch runs. An empty Maybe becomes the selected spot, and errors go through
                // fallbackSpot. Results are handled on the main thread, and the subscription is
                // added to disposables.
                loadMonthlyRate(action.reservationId)
                        .defaultIfEmpty(requireObject(sharedViewModel.selectedSpot, "monthly.spot"))
                        .onErrorReturn { fallbackSpot(it) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ onSpotReceived(it) }, { Timber.e(it) })
                        .also(disposables::add)
            }

            is ClearAction -> {
                // Packs the shared search data into a state for the screen to carry onward.
                sendState(MonthlyDetailsState.WithSearchData(sharedViewModel.toSearchDataBundle()))
            }

            is ExpandAction -> {
                // The FavoriteChanged event and the analytics call happen for each successful
                // emission from the save use case; a failure is only logged and sends no event.
                viewModelScope.launch {
                    saveFavoriteSpotUseCase(sharedViewModel.selectedSpotId, action.expanded)
                            .catch {
                                Timber.e(it, "Failed to update favorite status")
                            }
                            .collect {
                                sendEvent(FavoriteChangeAction.FavoriteChanged(action.expanded))
                                trackFavoriteChange(sharedViewModel.selectedSpotId, action.expanded)
                            }
                }
            }
        }
    }

    /**
     * Must be called before interpret or any use of dateFormat.
     */
    fun setSharedViewModel(sharedViewModel: SpotSearchViewModel) {
        this.sharedViewModel = sharedViewModel
    }

}
