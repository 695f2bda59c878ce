package com.ixlelix.homer.android.sdk

import android.content.Context
import com.ixlelix.homer.android.sdk.data.HomerPreferences

/**
 * Stand-in for the gate SDK's BLE beacon (the gate SDK is not in the tree and no registry serves it):
 * no BLE scanning or advertising happens here; it finds no beacons, opens no gate. Starting a broadcast
 * moves it to [BeaconState.ERROR] with [error] saying so; stopping moves it back to INACTIVE.
 */
internal class HomerBeacon(context: Context, debug: Boolean, homerPreferences: HomerPreferences) {
    interface StateListener {
        fun onStateChanged(newState: BeaconState, oldState: BeaconState)
    }

    var listener: StateListener? = null
    var facilityId: Int? = null
    val tagId: String? = null
    var error: Throwable? = null
        private set
    val errorMessage: String?
        get() = error?.message
    var state: BeaconState? = BeaconState.INACTIVE
        private set

    fun startBroadcast() {
        error = UnsupportedOperationException("No BLE advertising in this build")
        moveTo(BeaconState.ERROR)
    }

    fun stop() {
        error = null
        moveTo(BeaconState.INACTIVE)
    }

    /** Hands each gate tag heard to [onTag]; none is heard here. */
    suspend fun collectTags(onTag: (String) -> Unit) {
    }

    private fun moveTo(newState: BeaconState) {
        val oldState = state ?: BeaconState.INACTIVE
        state = newState
        if (oldState != newState) listener?.onStateChanged(newState, oldState)
    }
}

internal enum class BeaconState { INACTIVE, BROADCASTING, ERROR }

internal object TagFilter {
    fun isValid(tag: String) = tag.isNotBlank()
}
