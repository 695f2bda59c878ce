package com.ixlelix.homer.android.sdk.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixlelix.homer.android.sdk.HomerEvent
import com.ixlelix.homer.android.sdk.worker.PeriodicCheckScanningWorker

/**
 * Stand-in for the gate SDK's receiver base (the gate SDK is not in the tree and no registry serves
 * it): no BLE scanning happens here; it finds no beacons, opens no gate. Hands each event it can read
 * to [onAction].
 */
internal abstract class BaseActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        HomerEvent.parse(intent)?.let { onAction(context, it) }
    }

    abstract fun onAction(context: Context, action: HomerEvent)
}

/** Once the stored reservations change, the periodic scan check is set for the next one. */
internal object ReservationChangeHandler {
    fun onReservationsChanged(context: Context) = PeriodicCheckScanningWorker.scheduleWork(context)
}
