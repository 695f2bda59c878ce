/*
 * Runs as a scheduled job that refreshes reservations in the background. onStartJob reads the job
 * extras to choose the request scope and a target reservation id, then collects reservations from
 * the repository on an IO coroutine, handling the targeted one differently once it has an exit
 * time. The flow reports completion through jobFinished, while onStopJob and onDestroy cancel the
 * shared scope.
 */
package com.ixlelix.android.service

import kotlinx.coroutines.Dispatchers
import analytics.AnalyticsTracker2
import android.app.job.JobParameters
import android.app.job.JobService
import com.ixlelix.model.params.ReservationsRequestParams
import injection.Injector
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import repository.CancellationRepository
import com.ixlelix.repository.UserRepository
import util.ReservationHelper
import util.Utils

class ReservationsRefreshService : JobService() {

    companion object {
        internal const val KEY_RESERVATION_ID = "RESERVATION_ID"
        internal const val KEY_ONLY_UPCOMING = "only_upcoming"
    }

    private val scope = CoroutineScope(Dispatchers.IO)

    @Inject
    lateinit var analytics: AnalyticsTracker2

    @Inject
    lateinit var reservationRepository: CancellationRepository

    @Inject
    lateinit var userRepository: UserRepository

    override fun onCreate() {
        Injector.inject(this)
        super.onCreate()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        analytics.trackService(AnalyticsTracker2.ServiceType.ReservationsRefreshService)
        // A user id of -1 means there is no user to refresh for, and returning false tells the
        // scheduler that no work is pending.
        if (userRepository.getUserId() == -1L) {
            return false
        }
        val reservationsRequestParams =
            if (params.extras.getBoolean(KEY_ONLY_UPCOMING, false)) {
                ReservationsRequestParams.forUpcoming()
            } else {
                ReservationsRequestParams.forAll()
            }
        // This defaults to -1 when the extra was not put into the bundle.
        val reservationId = params.extras.getLong(KEY_RESERVATION_ID, -1L)

        scope.launch {
            reservationRepository
                .getReservations(reservationsRequestParams)
                .onEach { reservationEntity ->
                    if (reservationEntity.rentalId == reservationId &&
                        reservationEntity.exitTime != null
                    ) {
                        // Only the targeted reservation with a recorded exit time is handled as
                        // ended. Every other entity, including the target while its exitTime is
                        // null, is prepared and scheduled.
                        ReservationHelper.handleEndedReservation(reservationEntity, context = this@ReservationsRefreshService)
                    } else {
                        ReservationHelper.prepareReservation(reservationEntity, context = this@ReservationsRefreshService)
                        ReservationHelper.scheduleReservation(reservationEntity, context = this@ReservationsRefreshService)
                    }
                }
                .onCompletion { cause ->
                    // Runs on both normal and failed completion; only a normal completion reports
                    // no reschedule here, while catch asks for one on failure.
                    if (cause == null) {
                        jobFinished(params, false)
                    }
                }
                .catch { exception ->
                    jobFinished(params, true)
                    Utils.handleThrowable(exception)
                }
                .collect()
        }

        // Returning true keeps the job alive while the coroutine runs, and the flow later ends it
        // through jobFinished.
        return true
    }

    /**
     * Whether a retry is requested depends on the scope state before cancellation.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        // isActive stays true until this scope is cancelled, so the first stop requests a
        // reschedule.
        val wasActive = scope.isActive
        scope.cancel()
        return wasActive
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
