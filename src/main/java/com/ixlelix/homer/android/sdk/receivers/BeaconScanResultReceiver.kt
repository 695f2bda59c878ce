/*
 * Receives Bluetooth LE scan results delivered as a broadcast and forwards non-empty batches to
 * HomerScanService, started as a foreground service. The companion builds the PendingIntent that
 * targets this receiver with a fixed action. Each broadcast is handled on its own and nothing is
 * kept between calls.
 */
package com.ixlelix.homer.android.sdk.receivers

import android.app.PendingIntent
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.ixlelix.homer.android.sdk.HomerScanService
import timber.log.Timber

internal class BeaconScanResultReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing error code reads as 0.
        val errorCode = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, 0)
        val results = intent.getParcelableArrayListExtra<ScanResult>(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT)
        // A null or empty result list is dropped without starting the service.
        if (!results.isNullOrEmpty()) {
            Timber.d("Found some matching reservations scans")
            // Results are forwarded only on Android O and later, where startForegroundService
            // exists. On older versions a non-empty batch is logged and then dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val serviceIntent = HomerScanService.createIntent(context)
                // The error code and results are copied onto the service intent under the same
                // scanner extra keys they arrived with.
                serviceIntent.putExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, errorCode)
                serviceIntent.putExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results)
                context.startForegroundService(serviceIntent)
            }
        }
    }

    companion object {
        fun createPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, BeaconScanResultReceiver::class.java).apply {
                action = "homer.action.ACTION_BEACON_SCAN_RESULTS"
            }
            // The fixed request code and action, with these flags, make repeated calls resolve to the
            // same PendingIntent rather than a new one.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            // Android S and later require an explicit mutability flag, and a mutable PendingIntent
            // lets the system add the scan extras when it fires. Earlier versions pass no flags.
            return PendingIntent.getBroadcast(context, 343434, intent, flags)
        }
    }
}
