package com.raltetia.roktsdk

import com.raltetia.roktsdk.RoktSdkContract.Effect
import com.raltetia.roktux.event.RoktUxEvent

/**
 * Named class for open URL internal action.
 */
internal class OpenUrlInternalAction(private val event: RoktUxEvent.OpenUrl) : () -> Effect {
    /**
     * Wraps the captured open-URL event in an internal-open effect each time it is invoked.
     */
    override fun invoke(): Effect = Effect.OpenUrlInternal(openUrlEvent = event)
}
