package com.raltetia.roktsdk

import com.raltetia.roktsdk.RoktSdkContract.Effect

/**
 * Local singleton for close layout action.
 */
internal object CloseLayoutAction : () -> Effect {
    /**
     * Each call returns the same CloseLayout effect, so the object can be shared without per-use
     * state.
     */
    override fun invoke(): Effect = Effect.CloseLayout
}
