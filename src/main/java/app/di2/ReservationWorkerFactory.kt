/*
 * Lets WorkManager build ReservationNotificationWorker with constructor arguments it could not
 * supply itself. Dagger injects the four dependencies into the factory once, and createWorker
 * passes the same objects to every worker it creates. The worker class is picked by the name
 * WorkManager hands in.
 */
package app.di2

import android.content.Context
import androidx.work.WorkerParameters
import app.analytics.ExperimentFlags
import app.core.SilentPushLogManager
import usecase.FetchReservationUseCase
import app.work.BaseWorkerFactory
import com.ixlelix.android.service.ReservationNotificationWorker
import com.ixlelix.repository.UserRepository
import javax.inject.Inject

/**
 * A factory for the reservation-related worker(s); the application hands it to WorkManager.
 */
class ReservationWorkerFactory @Inject constructor(private val fetchReservationUseCase: FetchReservationUseCase,
                               private val experimentManager: ExperimentFlags,
                               private val userRepository: UserRepository,
                               private val silentPushLogManager: SilentPushLogManager) : BaseWorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): androidx.work.ListenableWorker? {
        return when (workerClassName) {
            // Matched on the fully qualified class name. Moving or renaming the worker class
            // changes this string, so work saved under the old name will no longer match.
            ReservationNotificationWorker::class.java.name -> {
                ReservationNotificationWorker(
                    appContext,
                    workerParameters,
                    fetchReservationUseCase,
                    experimentManager,
                    userRepository,
                    silentPushLogManager
                )
            }
            else -> {
                // Null means this factory does not handle the class, and WorkManager then falls
                // back to its default way of creating workers.
                null
            }
        }
    }
}
