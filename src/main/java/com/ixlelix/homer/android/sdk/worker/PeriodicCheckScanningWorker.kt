/*
 * Keeps a repeating scan-refresh job that runs every 15 minutes while a chosen reservation has not
 * yet started, and cancels it otherwise. scheduleWork takes the first reservation from
 * findUpcoming with a 15-minute window, or else findLatest. It enqueues one uniquely named job
 * with REPLACE, passing that reservation's id and end time as input. Each run dispatches a
 * ScanRefresh and, once the stored end time has passed, calls scheduleWork again, which either
 * replaces this job or cancels it.
 */
package com.ixlelix.homer.android.sdk.worker

import android.content.Context
import android.os.Build
import android.text.format.DateUtils
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixlelix.homer.android.sdk.HomerEvent
import com.ixlelix.homer.android.sdk.HomerSdk
import com.ixlelix.homer.android.sdk.data.ReservationDao
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class PeriodicCheckScanningWorker(appContext: Context, workerParameters: WorkerParameters) : Worker(appContext, workerParameters) {

    override fun doWork(): Result {
        // This call sits before the try block, so an exception from it leaves doWork instead of
        // becoming Result.failure.
        HomerSdk.ensureInitialized(applicationContext)
        Timber.i("Start Periodic check scan filter work.")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                HomerEvent.ScanRefresh().dispatch(applicationContext)
            } else {
                HomerEvent.ScanRefresh().let { refresh ->
                    refresh.reset()
                    refresh.dispatch(applicationContext)
                }
            }
            // A missing end time reads as 0, which is always in the past, so runs without one call
            // scheduleWork every time.
            if (inputData.getLong("KEY_PARAM_CHECK_END_TIME", 0) < System.currentTimeMillis()) {
                Timber.i("Periodic scan check work ended. Will recheck.")
                scheduleWork(applicationContext)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error running background work for Scan check.")
            // The input data is returned as output on failure as well as on success.
            return Result.failure(inputData)
        }
        return Result.success(inputData)
    }

    companion object {
        fun scheduleWork(context: Context) {
            val dao = ReservationDao(context)
            val reservation = dao.findUpcoming(15 * DateUtils.MINUTE_IN_MILLIS).firstOrNull() ?: dao.findLatest()
            val manager = WorkManager.getInstance()
            // A null reservation, a null start time, or a start now or in the past all fall
            // through to the cancel below. For example, a reservation that started 5 minutes ago
            // stops the job.
            if (reservation != null && (reservation.startTime?.time ?: 0L) > System.currentTimeMillis()) {
                // The repeat interval and the flex window are both 15 minutes, and REPLACE swaps
                // out any job already running under this name.
                manager.enqueueUniquePeriodicWork(
                    "HomerSdk_PeriodicScanCheck",
                    ExistingPeriodicWorkPolicy.REPLACE,
                    PeriodicWorkRequestBuilder<PeriodicCheckScanningWorker>(15, TimeUnit.MINUTES, 15, TimeUnit.MINUTES)
                        .setInputData(
                            Data.Builder().apply {
                                putInt("KEY_PARAM_RESERVATION_ID", reservation.reservationId)
                                // The end time is stored only when present, which is what the
                                // check in doWork reads.
                                reservation.endTime?.run { putLong("KEY_PARAM_CHECK_END_TIME", time) }
                            }.build()
                        )
                        .build()
                ).let { operation ->
                    Timber.i("Started operation: ${operation.result}")
                }
                // Returning here keeps the job that was just enqueued from being cancelled below.
                return
            }
            Timber.i("Stop scanning SCAN WORK ")
            manager.cancelUniqueWork("HomerSdk_PeriodicScanCheck")
        }
    }
}
