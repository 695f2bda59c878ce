/*
 * Turns view actions for the monthly details screen into MonthlyDetailsState values published on
 * one subject bound to the view. Spot data comes from the search repository's monthly facility
 * call in getMonthlySpot, is cut down to the first result, and ends in publishSpotState, which
 * picks a rate and builds the loaded state. The initial load collects that flow in a coroutine,
 * while date edits route it through fetchSpotDetails. Every path reads or writes the shared view
 * model's spot, so setSharedViewModel has to be called first.
 */
package com.ixlelix.android.ui.search

import repository.FacilityRepository
import repository.SearchRepository
import repository.UserRepository
import repository.VehicleRepository

import Tc.b_2

import util.PriceFormatter
import util.DateFormatters
import util.SessionTracker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope

import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.getPriceCurrency
import com.ixlelix.android.datamodel.hasOnsiteOversizeFee
import com.ixlelix.android.model.Vehicle

import extensions.applySchedulers
import extensions.asMonthlyTermDate
import extensions.getValidMonthlyRate
import extensions.requireValue
import extensions.subscribeWithHandler

import analytics.SpotHeroAnalytics

import mvi.MviAction
import mvi.MviBinding
import mvi.MviView
import mvi.MviViewModel

import location.LocationDefaults

import viewmodel.SharedViewModel

import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone

import mapper.toSpot

import reporting.withAnalytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import tc.h_2
import tc.k_2

import timber.log.Timber

import res.Strings

import reactive.StateSubject

class MonthlyDetailsViewModel(
    private val facilityRepository: FacilityRepository,
    private val searchRepository: SearchRepository,
    private val userRepository: UserRepository,
    private val vehicleRepository: VehicleRepository,
    private val ixleLixAnalytics: SpotHeroAnalytics,
    private val priceFormatter: PriceFormatter
) : MviViewModel(), MviBinding {
    /**
     * Reading this before setSharedViewModel throws UninitializedPropertyAccessException, and the
     * lazy date format reads it as well.
     */
    private lateinit var sharedViewModel: SharedViewModel
    private val stateSubject = b_2.Z<MonthlyDetailsState>()
    /**
     * Created on first use, so it keeps the time zone of the search start date at that moment, or
     * the device default when there is no start date; later zone changes are not picked up.
     */
    private val dateFormat by lazy { createDateFormat() }

    override fun getStateObservable(): k_2<MonthlyDetailsState> = stateSubject

    override fun attachView(view: MviView, lifecycle: Lifecycle) {
        // States are bound before actions are observed, so a state published for the first
        // interpreted action already has the view subscribed.
        bind(getStateObservable(), view, lifecycle)
        observe(view.actions(), this::interpret, lifecycle)
    }

    override fun detachView(view: MviView) {
        disposables.d()
    }

    override fun reset() {
    }

    fun setSharedViewModel(searchViewModel: SharedViewModel) {
        this.sharedViewModel = searchViewModel
    }

    private fun createDateFormat(): DateFormat = DateFormatters.getDateFormat(
        format = 14, timeZone = sharedViewModel.searchStartDate?.timeZone ?: TimeZone.getDefault()
    )

    // Runs the monthly spot lookup in the view model scope and hands its result to an Rx subject.
    private fun fetchSpotDetails(timeMillis: Long): h_2<Spot> {
        // A lookup starts only for monthly searches that already hold a shared spot; otherwise no
        // coroutine is launched and h_2.b() is returned at once.
        val maybeRates = if (sharedViewModel.searchType == SearchType.MONTHLY) {
            sharedViewModel.spot?.let {
                b_2.Z<Spot>()
                    .also { spotObs ->
                        viewModelScope.launch {
                            // Uses the shared spot's id, whereas the initial load uses
                            // sharedViewModel.facilityId.
                            getMonthlySpot(
                                timeMillis = timeMillis,
                                facilityId = it.id
                            ).catch { error ->
                                // A failed lookup completes the subject without a value, so the
                                // caller falls back to its default spot.
                                Timber.l(error, "Error when checking new monthly rates for facility")
                                spotObs.a()
                            }.collect {
                                spotObs.b(it)
                                spotObs.a()
                            }
                        }
                    }
            }
        } else {
            null
        }
        return maybeRates?.M() ?: h_2.b()
    }

    /**
     * The request combines the formatted date, the shared session and coordinates, and the user's
     * saved search location, which falls back to LocationDefaults.DEFAULT_LOCATION. The oversize
     * flag becomes "false" when there is no default vehicle.
     */
    private fun getMonthlySpot(
        timeMillis: Long,
        facilityId: Long
    ): Flow<Spot> =
        searchRepository.getMonthlyFacility(
            dateFormat = dateFormat.format(timeMillis),
            userId = userRepository.getUserId(),
            searchSessionId = sharedViewModel.searchSessionId,
            ixleLixSessionId = SessionTracker.getSessionId(),
            latitude = sharedViewModel.searchCoordinates.latitude.toString(),
            longitude = sharedViewModel.searchCoordinates.longitude.toString(),
            searchLatitude = (userRepository.getUserSearch()?.location ?: LocationDefaults.DEFAULT_LOCATION).latitude.toString(),
            searchLongitude = (userRepository.getUserSearch()?.location ?: LocationDefaults.DEFAULT_LOCATION).longitude.toString(),
            isOversize = (vehicleRepository.getDefaultVehicle()?.isOversize ?: false).toString(),
            facilityId = facilityId
        ).withAnalytics(ixleLixAnalytics)
            .map { it.results.firstOrNull() }
            .map { result ->
                if (!result!!.availability.available) {
                    // Only the first result counts. An empty result list leaves result null, so
                    // the !! throws NullPointerException. An unavailable result throws
                    // IllegalStateException with the first unavailable reason, or null, as its
                    // message. Both end the flow in the callers' catch blocks.
                    throw IllegalStateException(result.availability.unavailableReasons?.firstOrNull())
                }
                result.toSpot()
            }

    override fun interpret(mviAction: MviAction) {
        when (mviAction) {
            is InitialSpotLoad -> {
                // A spot the shared view model already holds is shown without a lookup. Otherwise
                // it is fetched for the search start date, and with no start date nothing is
                // published.
                val spot = sharedViewModel.spot
                if (spot != null) {
                    publishSpotState(spot, true)
                } else {
                    sharedViewModel.searchStartDate?.let { loadInitialSpot(it) }
                }
            }

            is ImagesToggled -> publishState(MonthlyDetailsState.ImageState, stateSubject)
            is IntentToEditDate -> publishState(MonthlyDetailsState.ShowDateEdit, stateSubject)
            is DateEdited -> {
                // requireValue is an argument, so it is evaluated when the chain is built, before
                // and regardless of the lookup's outcome.
                fetchSpotDetails(mviAction.timeMillis)
                    .h(requireValue(sharedViewModel.spot, "monthly.spot"))
                    .n {
                        // This lambda logs what it receives, shows RateNotAvailable, and yields
                        // the current shared spot.
                        Timber.l(it, "Error when checking new monthly rates for facility")
                        publishState(MonthlyDetailsState.RateNotAvailable, stateSubject)
                        requireValue(sharedViewModel.spot, "monthly.spot")
                    }
                    .applySchedulers()
                    .subscribeWithHandler {
                        // If the shared spot itself arrives here, its rates equal the shared
                        // rates, so RateNotAvailable is published again.
                        handleEditedSpot(it)
                    }
            }

            is PurchaseSpot -> publishState(
                MonthlyDetailsState.PurchaseSpotState(sharedViewModel.toBundle()),
                stateSubject
            )
        }
    }

    private fun loadInitialSpot(timeInMillis: Calendar) {
        viewModelScope.launch {
            getMonthlySpot(
                timeMillis = timeInMillis.timeInMillis,
                facilityId = sharedViewModel.facilityId
            )
                .catch { publishState(MonthlyDetailsState.RateNotAvailable, stateSubject) }
                .collect {
                    // Stored before publishing because publishSpotState reads the oversize fee and
                    // currency from the shared spot, not from its argument.
                    sharedViewModel.spot = it
                    publishSpotState(it, true)
                }
        }
    }

    /**
     * Classifies a spot fetched for an edited date. An empty rate list and a list equal element by
     * element to the one already shown both publish RateNotAvailable. Only a changed, non-empty
     * list replaces the shared spot and is published with initialState false.
     */
    private fun handleEditedSpot(spot: Spot) = when {
        spot.monthlyRates.isEmpty() -> publishState(
            MonthlyDetailsState.RateNotAvailable,
            stateSubject
        )
        spot.monthlyRates == sharedViewModel.spot?.monthlyRates -> publishState(
            MonthlyDetailsState.RateNotAvailable,
            stateSubject
        )
        else -> {
            Timber.d("MonthlyDetailsViewModel DateEdited monthlyRates setting searchViewModel.spot to %s", spot)
            // Must precede publishSpotState, which reads the oversize fee and currency from the
            // shared spot.
            sharedViewModel.spot = spot
            publishSpotState(spot, false)
        }
    }

    private fun publishSpotState(spot: Spot, initialState: Boolean) {
        val rateList: List<MonthlyRate> = spot.monthlyRates
        // The chosen rule wins when the spot still offers it. With rule ids [3, 7], selectedRuleId
        // 7 picks rule 7, while 9 falls back to getValidMonthlyRate. maybeRate can still be null.
        val maybeRate = if (rateList.map { it.ruleId }.contains(sharedViewModel.selectedRuleId)) {
            spot.monthlyRates.firstOrNull {
                it.ruleId == sharedViewModel.selectedRuleId
            }
        } else {
            spot.getValidMonthlyRate()
        }
        // Without a facility staticData is null and nothing is published.
        val staticData = spot.facility?.let {
            // Fee items from every breakdown are flattened into one list. With no rate, the fees
            // are empty and the total is 0 pennies.
            val fees = maybeRate?.priceBreakdowns?.flatMap { it.items } ?: listOf()
            val priceBreakdown = PriceBreakdownFee(maybeRate?.totalPriceInPennies ?: 0, fees)
            val price = priceFormatter.formatPrice(maybeRate?.totalPriceInPennies)
            val hasOversize = sharedViewModel.spot?.hasOnsiteOversizeFee() ?: false
            // An id that finds no vehicle falls back to the default vehicle, the same as no
            // selection.
            val selectedVehicle: Vehicle? = sharedViewModel.selectedVehicleId?.let {
                vehicleRepository.getVehicle(it)
            } ?: vehicleRepository.getDefaultVehicle()
            val facilityImages = it.facilityImages
            val formattedDate = maybeRate?.startDate?.time.asMonthlyTermDate() ?: ""
            val stringRes = if (maybeRate?.isRecurrable == true) Strings.recurringRate else Strings.nonRecurringRate
            val title = spot.title
            // Two fee items show details, one does not.
            val showPriceDetails = fees.size > 1
            val currency = sharedViewModel.spot?.getPriceCurrency()

            MonthlyDetailsState.SpotLoadedState(
                facilityName = title,
                facilityPrice = price,
                currency = currency,
                showPriceDetails = showPriceDetails,
                priceDetails = priceBreakdown,
                hasOversizeSurcharge = hasOversize,
                selectedVehicle = selectedVehicle,
                rateStringResId = stringRes,
                selectedImage = facilityImages.firstOrNull(),
                allImages = facilityImages,
                dateRangeText = formattedDate,
                initialStateLoad = initialState
            )
        }

        if (staticData != null)
            publishState(staticData, stateSubject)
    }
}

fun MonthlyDetailsState.publishState(stateSubject: StateSubject) = stateSubject.publish(this)
