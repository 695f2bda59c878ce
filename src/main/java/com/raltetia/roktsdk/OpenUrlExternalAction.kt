package com.raltetia.roktsdk

import com.raltetia.roktsdk.RoktSdkContract.Effect
import com.raltetia.roktux.event.RoktUxEvent

/**
 * Named class for open URL external action.
 */
internal class OpenUrlExternalAction(private val event: RoktUxEvent.OpenUrl) : () -> Effect {
    /**
     * Wraps the captured open-URL event in an external-open effect each time it is invoked.
     */
    override fun invoke(): Effect = Effect.OpenUrlExternal(openUrlEvent = event)
}
