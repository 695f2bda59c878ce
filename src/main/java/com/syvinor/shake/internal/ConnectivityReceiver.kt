/*
 * Reacts to connectivity broadcasts. When a connected network follows a lost one, it runs the
 * upload queue and syncs tickets. After every non-sticky broadcast it notifies the connection
 * listener.
 */
package com.syvinor.shake.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

internal class ConnectivityReceiver : BroadcastReceiver() {

    companion object {
        /**
         * These flags live in the companion, so their state outlasts each receiver instance.
         * wasOffline is true while the last state seen was connected.
         */
        private var firstReceive = true
        private var wasOffline = true
    }

    private val uploadQueue = ServiceLocator2.getUploadQueue()
    private val reportManager = ServiceLocator2.getReportManager()
    private val connectionListener = ServiceLocator2.getConnectionListener()

    override fun onReceive(context: Context, intent: Intent) {
        if (firstReceive) {
            firstReceive = false
            // Seeding runs before the sticky check, so even the initial sticky broadcast records
            // the starting state.
            wasOffline = NetworkUtils.isConnected(context)
        }

        val networkType = NetworkUtils.getNetworkTypeCode(context)

        // Sticky broadcasts are ignored
        if (isInitialStickyBroadcast) {
            return
        }

        when {
            ConnectivityManager.CONNECTIVITY_ACTION == (intent.action) -> {
                // Example: the device started offline, so the flag is false. A non-zero type code
                // sets the flag and triggers one upload. Later connected broadcasts do nothing
                // until a 0 code resets the flag.
                if (networkType != 0 && !wasOffline) {
                    wasOffline = true

                    uploadQueue?.let { it.execute() }
                    reportManager?.syncTickets()
                } else if (networkType == 0) {
                    wasOffline = false
                }
            }
        }

        connectionListener?.onConnectionChanged()
    }
}
