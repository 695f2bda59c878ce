/*
 * Drives a paged reservation list screen, plus its quick rebook and default-card actions.
 * loadReservations builds two paged lists over one shared data source factory: one maps rows to
 * display items and the other to help items. Load and progress state follow whichever data source
 * the factory posted last. launchRebook looks up a spot at a past facility, reports analytics and
 * posts a RebookStatus that opens checkout or shows an error, and setDefaultCard posts the same
 * status type. loadReservations must run before its lateinit LiveData fields are read, while
 * applyFilter and reloadReservations act on the factory's current source.
 */
package com.ixlelix.android.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.booking.util.logThrowable
import app.model2.ReservationModel
import res.ResourceIds
import usecase.CancellableReservationsUseCase
import usecase.EditableVehicleReservationsUseCase
import usecase.InvalidReservationsUseCase
import usecase.PastReservationsUseCase
import usecase.ReservationFilterUseCase
import usecase.UpcomingReservationsUseCase
import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.model.HelpReservationListItem
import com.ixlelix.android.model.ReservationListItem
import com.ixlelix.android.model.toHelpReservationListItem
import com.ixlelix.android.model.toReservationListItem
import app.loadstate.LoadState
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.extensions.getTransientFacilitySpots
import com.ixlelix.model.ReservationFilter
import com.ixlelix.model.params.RatesRequestOptionsBuilder
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.RepositoryResult
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.SearchRepository
import com.ixlelix.repository.UserRepository
import app.analytics.EventTracker
import com.ixlelix.repository.SessionManager
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import reservations.ReservationsDataSource
import reservations.ReservationsDataSource.ReservationTab
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ReservationListViewModel @Inject constructor(
    private val creditCardRepository: CreditCardRepository,
    private val dataSourceFactory: ReservationDataSourceFactory,
    private val loginController: SessionManager,
    private val priceFormatter: CurrencyFormatter,
    private val reservationRepository: ReservationRepository,
    private val searchRepository: SearchRepository,
    private val ixleLixAnalytics: EventTracker,
    private val userPreferences: AppPreferences,
    private val userRepository: UserRepository,
    context: Context
) : AndroidViewModel(context.applicationContext as Application) {
    /**
     * Resolved once here, so the catch branch and the no-rates branch of launchRebook both post
     * this same string.
     */
    private val errorMessage: String =
        context.getString(ResourceIds.rebookErrorMessage)

    /**
     * All four lateinit fields are assigned only in loadReservations, and reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var reservationLiveData: LiveData<PagedList<HelpReservationListItem>>
    lateinit var reservationListItemLiveData: LiveData<PagedList<ReservationListItem>>
    lateinit var statusLiveData: MutableLiveData<LoadState>
    lateinit var reservationLoadLiveData: MutableLiveData<ReservationLoadState>
    /**
     * Shared by launchRebook and setDefaultCard. Values are posted, so a quick run such as Loading
     * then an error may reach observers only as the last value.
     */
    val rebookStatusLiveData = MutableLiveData<RebookStatus>()

    private val executor = Executors.newFixedThreadPool(5)

    /**
     * User values are read once per loadReservations call and passed in here, so every row of one
     * list shares the same user snapshot and the same now.
     */
    private fun buildReservationListItem(
        cloudinaryQuality: Int,
        loggedIn: Boolean,
        hasStoredBusinessProfile: Boolean,
        isGuest: Boolean,
        emailAddress: String,
        tab: ReservationTab,
        now: Date,
        reservation: ReservationModel
    ): ReservationListItem =
        reservation.toReservationListItem(
            cloudinaryQuality = cloudinaryQuality,
            priceFormatter = priceFormatter,
            isLoggedIn = loggedIn,
            isBusinessProfileCreated = hasStoredBusinessProfile,
            isGuest = isGuest,
            userEmailAddress = emailAddress,
            dataSourceType = tab,
            now = now,
        )

    /**
     * Help items need only the image quality, unlike display items, which also need user and tab
     * state.
     */
    private fun buildHelpReservationListItem(cloudinaryQuality: Int, reservation: ReservationModel) =
        reservation.toHelpReservationListItem(cloudinaryQuality)

    /**
     * Page-level state of one data source, which loadReservations switches to whenever the factory
     * posts a new source.
     */
    private fun getLoadStateLiveData(c: ReservationsDataSource): LiveData<ReservationLoadState> =
        c.pageState

    /**
     * Progress of one data source's remote calls, switched the same way as getLoadStateLiveData.
     */
    private fun getRemoteCallLiveData(c: ReservationsDataSource): LiveData<LoadState> =
        c.progressState

    /**
     * Each call replaces all four LiveData fields with new instances, so observers must subscribe
     * again after calling it.
     */
    fun loadReservations(type: ReservationTab, filter: ReservationFilter, now: Date) {
        // One pool of five threads, owned by this view model, is shared by both paged lists built
        // here.
        val pagedListConfig = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(20)
            .build()
        // Snapshot of the user taken here. Later changes to login, guest state or email are not
        // seen by the mapping until loadReservations runs again.
        val entity = userRepository.getCurrentUser()
        val cloudinaryQuality = userPreferences.cloudinaryQuality
        val hasStoredBusinessProfile = userRepository.hasBusinessProfile()
        val loggedIn = loginController.isLoggedIn()
        val isGuest = entity.isGuest
        val emailAddress = entity.emailAddress
        // map wraps the factory. The wrapper calls the factory's create and converts each loaded
        // page's ReservationModel items with the lambda below.
        reservationListItemLiveData = LivePagedListBuilder(
            dataSourceFactory.map {
                buildReservationListItem(
                    cloudinaryQuality = cloudinaryQuality, loggedIn = loggedIn,
                    hasStoredBusinessProfile = hasStoredBusinessProfile, isGuest = isGuest,
                    emailAddress = emailAddress, tab = type, now = now, reservation = it
                )
            },
            pagedListConfig
        ).setFetchExecutor(executor)
            .build()

        // A second mapped wrapper over the same factory. Each source created for either list is
        // posted to dataSourceLiveData, so the state fields follow the most recently created one.
        reservationLiveData = LivePagedListBuilder(
            dataSourceFactory.map { buildHelpReservationListItem(cloudinaryQuality, it) },
            pagedListConfig
        ).setFetchExecutor(executor)
            .build()

        // create reads these two properties when it builds a source, so they apply to every source
        // created from here on. The paged LiveData above creates its source only once it is
        // observed.
        dataSourceFactory.filter = filter
        dataSourceFactory.reservationType = type

        // switchMap drops the previous source's state as soon as the factory posts a new source.
        reservationLoadLiveData = dataSourceFactory.dataSourceLiveData.switchMap {
            getLoadStateLiveData(it)
        } as MutableLiveData<ReservationLoadState>
        statusLiveData = dataSourceFactory.dataSourceLiveData.switchMap { getRemoteCallLiveData(it) } as MutableLiveData<LoadState>
    }

    fun launchRebook(
        start: Calendar,
        end: Calendar,
        reservationId: Long,
        facilityId: Long,
        partnerId: Long?,
        isShortTerm: Boolean,
        latitude: Double,
        longitude: Double,
        searchType: SearchType
    ) {
        // Passed below as fingerPrint to the spot lookup.
        val authToken = userRepository.getSessionToken()
        // The search and action ids are new random values on every rebook attempt, not stable per
        // device.
        val searchId = UUID.randomUUID().toString()
        val actionId = UUID.randomUUID().toString()

        // Tags the rates request as a recent-reservation rebook for the start to end window, using
        // the ids above.
        val amenityOptions = RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
            searchId,
            actionId,
            SearchAction.REBOOK_RECENT_RESERVATION,
            start,
            end,
            ixleLixAnalytics
        )

        // The collection runs in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            // partnerId is passed as the promotion code, and the coordinates and short-term flag
            // come straight from the caller.
            getTransientFacilitySpots(
                facilityId,
                amenityOptions,
                creditCardRepository,
                searchRepository,
                start,
                end,
                latitude,
                longitude,
                isShortTerm,
                promotionCode = partnerId,
                fingerPrint = authToken
            )
                .onStart { rebookStatusLiveData.postValue(RebookStatus.Loading) }
                .catch {
                    // Any exception from the lookup ends the flow here, and the error carries
                    // reservationId so the screen can match it to the tapped row.
                    logThrowable(it)
                    rebookStatusLiveData.postValue(
                        RebookStatus.ReservationError(
                            errorMessage,
                            reservationId
                        )
                    )
                }
                .collect { transientSpot ->
                    val resultsSearchId = UUID.randomUUID().toString()
                    // The analytics events get fresh random ids, separate from the
                    // searchId and actionId used for the rates request.
                    val resultsActionId = UUID.randomUUID().toString()
                    // Both checks are needed. For example, a spot that is available but has no
                    // hourly rates takes the error branch, and its checkout event reports a price
                    // of 0.
                    val hasRates =
                        transientSpot.hourlyRates.isNotEmpty() && transientSpot.available
                    // Reported for every emitted spot, whether or not it has rates.
                    ixleLixAnalytics.trackSearchResultsLoaded(
                        actionType = SearchAction.REBOOK_RECENT_RESERVATION,
                        actionId = resultsActionId,
                        availabilityCheck = false,
                        city = transientSpot.facility?.physicalCity,
                        filters = null,
                        currentLocation = transientSpot.location,
                        upperLeft = null,
                        lowerRight = null,
                        searchId = resultsSearchId,
                        searchType = searchType,
                        spots = listOf(transientSpot),
                        query = "quick rebook recent",
                        startDate = start.time,
                        end = end.time,
                        hasSortBy = false,
                        hasTotalPrice = false
                    )
                    // Lead time and length are in minutes, as CheckoutViewModel reports them.
                    transientSpot.facility?.let { facility ->
                        ixleLixAnalytics.trackCheckoutStarted(
                            EventTracker.ScreenName.HOME,
                            transientSpot,
                            facility,
                            searchType,
                            start,
                            end,
                            null,
                            null,
                            null,
                            null,
                            null,
                            facility.physicalCity,
                            if (hasRates) transientSpot.hourlyRates[0].totalPrice else 0,
                            null,
                            null,
                            TimeUnit.MILLISECONDS.toMinutes(start.timeInMillis - System.currentTimeMillis()),
                            TimeUnit.MILLISECONDS.toMinutes(end.timeInMillis - start.timeInMillis),
                            EventTracker.CheckoutSource.QUICK_REBOOK,
                            false,
                            false,
                            false,
                            null,
                            resultsSearchId,
                            SessionTracker.sessionId,
                            searchRepository.indexMap
                        )
                    }
                    // Only a spot with rates opens checkout. Its latitude and longitude are null
                    // when the spot has no facility.
                    if (hasRates) {
                        rebookStatusLiveData.postValue(
                            RebookStatus.LaunchRebookState(
                                searchType,
                                start,
                                end,
                                transientSpot.id,
                                transientSpot.facility?.physicalLatitude,
                                transientSpot.facility?.physicalLongitude
                            )
                        )
                    } else {
                        // Same error as the catch branch, so the screen cannot tell an unavailable
                        // spot from a failed call.
                        rebookStatusLiveData.postValue(
                            RebookStatus.ReservationError(
                                errorMessage,
                                reservationId
                            )
                        )
                    }
                }
        }
    }

    /**
     * Acts only on the latest posted source and does nothing if no source has been created yet.
     */
    fun reloadReservations() {
        dataSourceFactory.dataSourceLiveData.value?.clearLastUpdateTimestamp()
    }

    /**
     * Sets the default card for the given billing info, then reports progress through
     * rebookStatusLiveData against reservationId.
     */
    fun setDefaultCard(cardExternalId: String, billingInfoId: Int, reservationId: Long) {
        // map is used only for its side effects on each emitted result, and launchIn ties the
        // collection to viewModelScope.
        reservationRepository.setDefaultCard(billingInfoId, cardExternalId)
            .map {
                // An error with no message posts an empty string as the error text.
                when (it) {
                    // Empty is treated as still in progress.
                    RepositoryResult.Empty -> rebookStatusLiveData.postValue(RebookStatus.Loading)
                    is RepositoryResult.ErrorResult ->
                        rebookStatusLiveData.postValue(
                            RebookStatus.ReservationError(
                                it.error?.firstMessage() ?: "", reservationId
                            )
                        )
                    is RepositoryResult.SuccessResult -> {
                        // Success is posted before the reload, so observers see it even while the
                        // list refreshes.
                        rebookStatusLiveData.postValue(RebookStatus.Success)
                        reloadReservations()
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * shutdown lets queued page fetches finish but rejects new tasks, so no paging may start on
     * this executor afterwards.
     */
    override fun onCleared() {
        executor.shutdown()
        super.onCleared()
    }

    /**
     * Unlike loadReservations, this keeps the existing lists and tab. The new filter is read by
     * the next create, and the current source's timestamp is cleared.
     */
    fun applyFilter(filter: ReservationFilter) {
        dataSourceFactory.filter = filter
        dataSourceFactory.dataSourceLiveData.value?.clearLastUpdateTimestamp()
    }

    /**
     * Outcome of a rebook or default-card action, posted on rebookStatusLiveData.
     */
    sealed class RebookStatus {
        object Loading : RebookStatus()
        /**
         * Fields are var, so an observer can change the message or id after it is posted.
         */
        data class ReservationError(var error: String, var reservationId: Long) : RebookStatus()
        object Success : RebookStatus()
        /**
         * Everything the screen needs to open checkout for the found spot.
         */
        data class LaunchRebookState(
            val searchType: SearchType,
            val start: Calendar,
            val end: Calendar,
            val spotId: Long,
            val latitude: Double?,
            val longitude: Double?
        ) : RebookStatus()
    }

    /**
     * Builds a ReservationsDataSource from the injected use cases and publishes each new one so
     * the view model can watch its state.
     */
    class ReservationDataSourceFactory @Inject constructor(
        private val sharedPreferences: SharedPreferences,
        private val userRepository: UserRepository,
        private val getInvalidReservationsUseCase: InvalidReservationsUseCase,
        private val getUpcomingReservationsUseCase: UpcomingReservationsUseCase,
        private val getPastReservationsUseCase: PastReservationsUseCase,
        private val getCancellableReservationsUseCase: CancellableReservationsUseCase,
        private val getEditableVehicleReservationsUseCase: EditableVehicleReservationsUseCase,
        private val getReservationsUseCase: ReservationFilterUseCase
    ) : DataSource.Factory<Int, ReservationModel>() {
        /**
         * Set with postValue because create may run off the main thread.
         */
        val dataSourceLiveData = MutableLiveData<ReservationsDataSource>()
        /**
         * Defaults apply until loadReservations or applyFilter sets them.
         */
        var reservationType = ReservationTab.UPCOMING
        var filter: ReservationFilter = ReservationFilter.ALL

        /**
         * Each call builds a fresh source with the tab and filter current at that moment, then
         * posts it before returning it to paging.
         */
        override fun create(): DataSource<Int, ReservationModel> {
            val source = ReservationsDataSource(
                sharedPreferences,
                userRepository,
                getInvalidReservationsUseCase,
                getUpcomingReservationsUseCase,
                getPastReservationsUseCase,
                getCancellableReservationsUseCase,
                getEditableVehicleReservationsUseCase,
                getReservationsUseCase
            )
            source.tab = reservationType
            source.filter = filter
            dataSourceLiveData.postValue(source)
            return source
        }
    }

    /**
     * Page-level load state exposed by each ReservationsDataSource.
     */
    sealed class ReservationLoadState {
        object Loading : ReservationLoadState()
        object Loaded : ReservationLoadState()
    }
}
