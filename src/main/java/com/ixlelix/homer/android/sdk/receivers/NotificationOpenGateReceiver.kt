/*
 * Re-dispatches OpenGate events that arrive at this receiver and ignores every other event type.
 */
package com.ixlelix.homer.android.sdk.receivers

import android.content.Context
import com.ixlelix.homer.android.sdk.HomerEvent
import timber.log.Timber

internal class NotificationOpenGateReceiver : BaseActionReceiver() {
    override fun onAction(context: Context, action: HomerEvent) {
        when (action) {
            is HomerEvent.OpenGate -> {
                Timber.d("Sending open gate action")
                action.dispatch(context)
            }
        }
    }
}
