/*
 * Translates legacy execute events into public event-callback calls.
 */
package com.raltetia.roktsdk

import com.raltetia.roktsdk.Rokt.RoktEventCallback
import com.raltetia.roktsdk.Rokt.RoktEventHandler
import com.raltetia.roktsdk.Rokt.RoktEventType
import com.raltetia.roktsdk.RoktLegacy.RoktLegacyEventCallback
import com.raltetia.roktsdk.RoktLegacy.RoktLegacyEventHandler
import com.raltetia.roktsdk.RoktLegacy.RoktLegacyEventType

internal class LegacyExecuteEventCallback(
    private val roktEventCallback: RoktEventCallback
) : RoktLegacyEventCallback {
    override fun onEvent(eventType: RoktLegacyEventType, roktEventHandler: RoktLegacyEventHandler) {
        // Only FirstPositiveEngagement is forwarded, and other legacy event types are dropped. The
        // handler passed on sends any fulfillment attributes it receives back to the legacy event
        // handler.
        if (eventType == RoktLegacyEventType.FirstPositiveEngagement) {
            roktEventCallback.onEvent(RoktEventType.FirstPositiveEngagement, RoktEventHandler { attributes: Map<String, String> ->
                roktEventHandler.setFulfillmentAttributes(
                    attributes
                )
            })
        }
    }
}
