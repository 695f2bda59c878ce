/*
 * Runs a one-shot WorkManager job that makes sure the SDK is initialized and dispatches a
 * ScanRefresh event. The companion schedules one such job 15 minutes before a reservation starts
 * and another 15 minutes after it ends. Each job is unique per facility and reservation key and
 * uses REPLACE, so rescheduling moves the existing job instead of adding one. A missing or past
 * start time, or a missing end time, cancels the matching job instead.
 */
package com.ixlelix.homer.android.sdk.worker

import android.content.Context
import android.os.Build
import android.text.format.DateUtils
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixlelix.homer.android.sdk.HomerEvent
import com.ixlelix.homer.android.sdk.HomerSdk
import com.ixlelix.homer.android.sdk.data.Reservation
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class CheckScanningWorker(appContext: Context, workerParameters: WorkerParameters) : Worker(appContext, workerParameters) {
    /**
     * Any exception, including one from SDK initialization, makes the job finish as a failure.
     */
    override fun doWork(): Result {
        return try {
            HomerSdk.ensureInitialized(applicationContext)
            Timber.i("Start timed check scan filter work.")
            // On Android O and later the new refresh event is dispatched as is. Older versions
            // call reset on it first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                HomerEvent.ScanRefresh().dispatch(applicationContext)
            } else {
                HomerEvent.ScanRefresh().let { refresh ->
                    refresh.reset()
                    refresh.dispatch(applicationContext)
                }
            }
            Result.success()
        } catch (e: Exception) {
            Timber.e("Error running worker job")
            Result.failure()
        }
    }

    companion object {
        private fun buildKey(base: String, reservation: Reservation): String {
            // Keys name the facility and the reservation, so each reservation has its own start job
            // and end job. For example, facility 12 and reservation 34 give "RES_STARTTIME_f:12_r:34".
            return "${base}_f:${reservation.facilityId}_r:${reservation.reservationId}"
        }

        /**
         * The end and start keys differ only by prefix, so a reservation's two jobs never replace
         * each other.
         */
        private fun endTimeKey(reservation: Reservation) = buildKey("RES_ENDTIME", reservation)

        private fun startTimeKey(reservation: Reservation) = buildKey("RES_STARTTIME", reservation)

        fun scheduleStartWorker(context: Context, reservation: Reservation) {
            // A null start time counts as 0 and so goes to the cancel branch. For example, a start
            // 60 minutes ahead passes this test and gets a delay of 60 − 15 = 45 minutes.
            if ((reservation.startTime?.time ?: 0) > System.currentTimeMillis()) {
                WorkManager.getInstance(context).let { manager ->
                    val work = OneTimeWorkRequestBuilder<CheckScanningWorker>()
                        .setInputData(
                            Data.Builder()
                                .putString("KEY_NAME", CheckScanningWorker.startTimeKey(reservation))
                                .build()
                        )
                        .setInitialDelay(
                            (
                                (
                                    (reservation.startTime?.time ?: 0L) - System.currentTimeMillis()
                                    ) - 15 * DateUtils.MINUTE_IN_MILLIS
                                ),
                            TimeUnit.MILLISECONDS
                        )
                        .build()
                    Timber.i("Adding Worker for start time.")
                    // REPLACE cancels any pending job under the same key, so saving a reservation
                    // again moves its start job rather than adding a second one.
                    manager.enqueueUniqueWork(CheckScanningWorker.startTimeKey(reservation), ExistingWorkPolicy.REPLACE, work).let { operation ->
                        Timber.i("Started operation: ${operation.result}")
                    }
                }
            } else {
                Timber.i("Removing worker for start time: ${reservation.startTime?.time}")
                // Cancelling a key with no queued work does nothing, so removal can call this
                // without first checking for a job.
                WorkManager.getInstance(context).cancelUniqueWork(CheckScanningWorker.startTimeKey(reservation))
            }
        }

        fun scheduleEndWorker(context: Context, reservation: Reservation) {
            // The end job has no check that the end is in the future. For example, an end 30
            // minutes ahead gives a delay of 30 + 15 = 45 minutes, and an end 5 minutes ago gives
            // 10 minutes.
            reservation.endTime?.let {
                WorkManager.getInstance(context).let { manager ->
                    val work = OneTimeWorkRequestBuilder<CheckScanningWorker>()
                        .setInputData(
                            Data.Builder()
                                .putString("KEY_NAME", CheckScanningWorker.endTimeKey(reservation))
                                .build()
                        )
                        .setInitialDelay((it.time - System.currentTimeMillis()) + 15 * DateUtils.MINUTE_IN_MILLIS, TimeUnit.MILLISECONDS)
                        .build()
                    Timber.i("Adding Worker for end time.")
                    manager.enqueueUniqueWork(CheckScanningWorker.endTimeKey(reservation), ExistingWorkPolicy.REPLACE, work).let { operation ->
                        Timber.i("Started operation: ${operation.result}")
                    }
                }
            } ?: run {
                Timber.i("Removing worker for end time.")
                // A null end time, which the removal path sends, cancels the end job for this
                // reservation.
                WorkManager.getInstance(context).cancelUniqueWork(CheckScanningWorker.endTimeKey(reservation))
            }
        }
    }
}
