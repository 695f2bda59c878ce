/*
 * Builds a paged reservations list for one tab from what the tab's use case returns, narrowed by
 * the current filter. loadInitial serves that list directly unless this tab's SharedPreferences
 * timestamp is older than the refresh interval and the user is not a guest; in that case it
 * requests page 1 and puts the matched reservations ahead of the earlier list. loadAfter requests
 * later pages and keeps only the tab's reservations whose rental IDs came back. Loads run on an IO
 * coroutine scope and report through two LiveData fields. tab and filter are read on every load,
 * so set them before invalidate.
 */
package reservations

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.ixlelix.android.fragment.ReservationsFragment
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.viewmodel.ReservationListViewModel
import com.ixlelix.model.ReservationFilter
import com.ixlelix.model.params.ReservationsRequestParams
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.loadstate.LoadState
import app.model2.ReservationModel
import usecase.CancellableReservationsUseCase
import usecase.EditableVehicleReservationsUseCase
import usecase.InvalidReservationsUseCase
import usecase.PastReservationsUseCase
import usecase.ReservationFilterUseCase
import usecase.UpcomingReservationsUseCase

/**
 * Data source for the reservations list. Requests, filters, and transforms reservations.
 * Loading data before the requested page is not supported.
 */
class ReservationsDataSource(
    private val sharedPreferences: SharedPreferences,
    private val userRepository: UserRepository,
    private val getInvalidReservationsUseCase : InvalidReservationsUseCase,
    private val getUpcomingReservationsUseCase : UpcomingReservationsUseCase,
    private val getPastReservationsUseCase : PastReservationsUseCase,
    private val getCancellableReservationsUseCase: CancellableReservationsUseCase,
    private val getEditableVehicleReservationsUseCase: EditableVehicleReservationsUseCase,
    private val getReservationsUseCase : ReservationFilterUseCase
) : PageKeyedDataSource<Int, ReservationModel>() {
    /**
     * Chooses the use case, the request parameters and the timestamp key suffix, so each tab is
     * refreshed on its own timer.
     */
    var tab = ReservationTab.UPCOMING
    /**
     * Passed to every use case; ALL and BUSINESS also add monthly and open-ended reservations to
     * requests.
     */
    var filter = ReservationFilter.ALL
    /**
     * Observers see IN_PROGRESS while a refresh runs, then IDLE, or ERROR on failure.
     */
    var progressState: MutableLiveData<LoadState> = MutableLiveData()
        private set
    /**
     * Loading is posted whenever there is nothing to show, and Loaded otherwise.
     */
    val pageState: MutableLiveData<ReservationListViewModel.ReservationLoadState> = MutableLiveData()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Read once on first use and kept for the life of this data source.
     */
    private val user: UserEntity by lazy { userRepository.currentUser }

    /**
     * A null rentalIds keeps the whole tab list; otherwise only reservations whose rentalId is in
     * it are kept, so an empty list gives an empty result.
     */
    private fun filterForTab(
        rentalIds: List<Long>? = null
    ): List<ReservationModel> {
        return when (tab) {
            ReservationTab.UPCOMING -> getUpcomingReservationsUseCase(filter, null)
            ReservationTab.PAST -> getPastReservationsUseCase(filter, null)
            ReservationTab.CANCELLED -> getInvalidReservationsUseCase(filter, null)
            ReservationTab.CANCELLABLE -> getCancellableReservationsUseCase(filter, null)
            // Editable times are upcoming reservations with monthly ones removed.
            ReservationTab.EDITABLE_TIMES -> getUpcomingReservationsUseCase(filter, null).filter {
                !it.isMonthly
            }
            ReservationTab.EDITABLE_VEHICLE -> getEditableVehicleReservationsUseCase(filter, null)
        }.filter { rentalIds == null || it.rentalId in rentalIds }
    }

    /**
     * Fetches a page. On success it stamps this tab's refresh time and posts Loaded. On failure it
     * falls back to the tab list captured beforehand, or reports the error and emits an empty list
     * when that list is empty.
     */
    private fun createReservationsFlow(
        userId: Long,
        requestParameters: Map<String, String>
    ): Flow<List<ReservationModel>> = flow<List<ReservationModel>> {
            // Taken when the flow is collected, before the request, so the fallback shows what
            // existed before this refresh.
            val tabReservations = filterForTab()
            emitAll(getReservationsUseCase(userId, requestParameters)
                .onEach { reservations ->
                    sharedPreferences.edit {
                        // Written on every emission, so the next loadInitial treats this tab as
                        // fresh until the interval passes.
                        putLong("reservations_last_update_timestamp" + tab, System.currentTimeMillis())
                    }
                    pageState.postValue(ReservationListViewModel.ReservationLoadState.Loaded)
                }
                .catch {
                    if (tabReservations.isEmpty()) {
                        pageState.postValue(ReservationListViewModel.ReservationLoadState.Loading)
                        progressState.postValue(LoadState(LoadState.LoadStatus.ERROR, it.message, it))
                        emit(emptyList())
                    } else {
                        pageState.postValue(ReservationListViewModel.ReservationLoadState.Loaded)
                        emit(tabReservations)
                    }
                }
            )
        }

    /**
     * Unlike createReservationsFlow, this adds no timestamp update or fallback, so loadAfter
     * handles errors itself.
     */
    private suspend fun loadReservations(
        userId: Long,
        requestParameters: Map<String, String>
    ): Flow<List<ReservationModel>> = getReservationsUseCase(userId, requestParameters)

    /**
     * Storing 0 makes the next loadInitial see a stale cache and refresh.
     */
    fun clearLastUpdateTimestamp() {
        // commit blocks so the 0 is stored before invalidate starts a reload that reads it.
        sharedPreferences.edit().putLong("reservations_last_update_timestamp" + tab, 0L)
            .commit() // Block synchronously
        invalidate()
    }

    /**
     * Guests get no callback, so no further pages load for them.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ReservationModel>) {
        if (user.isGuest)
            return

        val userId = userRepository.userId2
        // The page number comes from the key that the previous onResult passed on, so key 2
        // requests page 2 and passes 3 on.
        val requestParameters = buildRequestParams().page(params.key).withPageSize(params.requestedLoadSize).toMap()

        scope.launch {
            loadReservations(userId, requestParameters)
                .catch {
                    // After an error no callback is made, so paging stops at this page.
                    progressState.postValue(LoadState(LoadState.LoadStatus.ERROR, null, it))
                    it.printStackTrace()
                }
                .collect { reservations ->
                    val rentalIds = reservations.map { reservation -> reservation.rentalId }
                    // The rows come from the tab's use case, limited to the rental IDs in this
                    // response, not from the response itself.
                    callback.onResult(filterForTab(rentalIds), params.key + 1)
                }
        }
    }

    /**
     * Pages are only appended; nothing is loaded before the first page.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ReservationModel>
    ) { /* NOOP */
    }

    /**
     * The first page is always 1 with size 20, so params.requestedLoadSize is not used.
     */
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ReservationModel>) {
        val userId = user.userId
        val isGuest = user.isGuest

        // The cache is stale when the stored time is earlier than now minus
        // REFRESH_INTERVAL_MILLIS; a missing key reads as 0, which counts as stale.
        val cacheIsStale = sharedPreferences.getLong("reservations_last_update_timestamp" + tab, 0L) <
                System.currentTimeMillis() - ReservationsFragment.REFRESH_INTERVAL_MILLIS
        val shouldRefresh = cacheIsStale && !isGuest
        if (shouldRefresh) {
            // Captured before launching, so it holds the tab list as it was before the request.
            val cachedReservations = filterForTab()
            val requestParameters = buildRequestParams().page(1).withPageSize(20).toMap()

            scope.launch {
                createReservationsFlow(userId, requestParameters)
                    .flowOn(Dispatchers.IO)
                    .onStart {
                        progressState.postValue(LoadState(LoadState.LoadStatus.IN_PROGRESS))
                    }
                    .onCompletion {
                        if (progressState.value?.state != LoadState.LoadStatus.IDLE) {
                            progressState.postValue(LoadState(LoadState.LoadStatus.IDLE))
                        }
                    }
                    .catch {
                        it.printStackTrace()
                        pageState.postValue(ReservationListViewModel.ReservationLoadState.Loading)
                        progressState.postValue(LoadState(LoadState.LoadStatus.ERROR, null, it))
                        // onCompletion posted IDLE before this, so ERROR is the last value posted
                        // and observers see it; the empty page ends the first load.
                        callback.onResult(emptyList(), null, 2)
                    }
                    .collect { reservations ->
                        val rentalIds = reservations.map { reservation -> reservation.rentalId }
                        val tabReservations = filterForTab(rentalIds)
                        // Fresh results come first, so if rental ID 5 is in both lists the fresh
                        // copy is kept.
                        val combinedReservations = removeDuplicateReservations(tabReservations + cachedReservations)
                        // No previous key and next key 2, so loadAfter continues from page 2.
                        callback.onResult(combinedReservations, null, 2)
                        if (combinedReservations.isEmpty()) {
                            pageState.postValue(ReservationListViewModel.ReservationLoadState.Loading)
                        } else {
                            pageState.postValue(ReservationListViewModel.ReservationLoadState.Loaded)
                        }
                    }
            }
        } else {
            // Without a refresh, this branch answers synchronously on the calling thread.
            val reservations = filterForTab()
            if (reservations.isEmpty()) {
                pageState.postValue(ReservationListViewModel.ReservationLoadState.Loading)
            } else {
                pageState.postValue(ReservationListViewModel.ReservationLoadState.Loaded)
            }
            progressState.postValue(LoadState(LoadState.LoadStatus.IDLE))
            callback.onResult(reservations, null, 2)
        }
    }

    /**
     * Filters out reservations whose rental ID already appeared earlier in the list.
     */
    private fun removeDuplicateReservations(
        reservations: List<ReservationModel>
    ): List<ReservationModel> {
        // HashSet.add returns false for an ID already seen, so rental IDs [1, 2, 1] keep only the
        // first two reservations.
        val rentalIds = HashSet<Long>()
        return reservations.filter {
            rentalIds.add(it.rentalId)
        }
    }

    private fun buildRequestParams(): ReservationsRequestParams {
        val includeMonthlyAndOpenEnded = filter == ReservationFilter.ALL || filter == ReservationFilter.BUSINESS
        return when (tab) {
            ReservationTab.UPCOMING -> ReservationsRequestParams.forUpcoming(includeMonthlyAndOpenEnded)
            ReservationTab.PAST -> ReservationsRequestParams.forPast(includeMonthlyAndOpenEnded)
            ReservationTab.CANCELLED -> ReservationsRequestParams.forCancelled(includeMonthlyAndOpenEnded)
            // These tabs request all valid reservations, so the filter does not change their
            // request.
            ReservationTab.CANCELLABLE,
            ReservationTab.EDITABLE_TIMES,
            ReservationTab.EDITABLE_VEHICLE -> ReservationsRequestParams.forValid()
        }
    }

    enum class ReservationTab {
        UPCOMING, PAST, CANCELLED, CANCELLABLE, EDITABLE_TIMES, EDITABLE_VEHICLE
    }
}
