package com.raltetia.roktsdk

import com.raltetia.roktsdk.RoktSdkContract.Effect

/**
 * Represents the action to close a layout.
 */
internal object UxCloseLayoutAction : () -> Effect {
    /**
     * Produces the same CloseLayout effect as CloseLayoutAction.
     */
    override fun invoke(): Effect = Effect.CloseLayout
}
