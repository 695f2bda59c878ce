package com.ixlelix.homer.android.sdk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Stand-in for the gate SDK's events (the gate SDK is not in the tree and no registry serves it): no BLE
 * scanning happens here; it finds no beacons, opens no gate. An event is a broadcast inside the app's
 * package with the action "homer.event.<name>" and its fields as extras; [parse] reads back the events
 * the SDK's service and receivers act on.
 */
internal abstract class HomerEvent {
    protected open fun extras(): Bundle = Bundle()

    fun dispatch(context: Context) {
        context.sendBroadcast(Intent(PREFIX + javaClass.simpleName).setPackage(context.packageName).putExtras(extras()))
    }

    class ReservationStatusChanged(val facilityId: Int, val status: ReservationStatus, val message: String) : HomerEvent() {
        override fun extras() = bundleOf(FACILITY to facilityId, "status" to status.name, "message" to message)
    }

    class PreferenceSync(val state: PreferenceState) : HomerEvent() {
        override fun extras() = bundleOf("scanState" to state.scanState.name, "beaconState" to state.beaconState.name)
    }

    class FacilityScan(val facilityId: Int, val reservationFacilityId: Int?) : HomerEvent() {
        override fun extras() = bundleOf(FACILITY to facilityId, "reservationFacilityId" to reservationFacilityId)
    }

    class BeaconStatus(val tagId: String, val facilityId: Int?, val error: Boolean = false) : HomerEvent() {
        override fun extras() = bundleOf("tagId" to tagId, FACILITY to facilityId, "error" to error)
    }

    class BeaconBroadcast(val tagId: String, val facilityId: Int?) : HomerEvent() {
        override fun extras() = bundleOf("tagId" to tagId, FACILITY to facilityId)
    }

    class TagScan : HomerEvent()
    class BeaconStateCheck : HomerEvent()
    class StateRequest : HomerEvent()
    class OpenGate : HomerEvent()

    open class Refresh : HomerEvent()

    class ScanRefresh : Refresh() {
        private var reset = false

        /** Asks for the scan to start over rather than carry on. */
        fun reset() {
            reset = true
        }

        override fun extras() = bundleOf("reset" to reset)
    }

    class StartBroadcast(val facilityId: Int) : HomerEvent() {
        override fun extras() = bundleOf(FACILITY to facilityId)
    }

    class StopBroadcast(val facilityId: Int) : HomerEvent() {
        override fun extras() = bundleOf(FACILITY to facilityId)
    }

    class ReservationAdded(val facilityId: Int, val reservationId: Int, val startMillis: Long, val endMillis: Long) : HomerEvent() {
        override fun extras() = bundleOf(FACILITY to facilityId, RESERVATION to reservationId, "startMillis" to startMillis, "endMillis" to endMillis)
    }

    class ReservationRemoved(val reservationId: Int, val notificationId: Int) : HomerEvent() {
        override fun extras() = bundleOf(RESERVATION to reservationId, NOTIFICATION to notificationId)
    }

    class NotificationCleared(val notificationId: Int) : HomerEvent() {
        override fun extras() = bundleOf(NOTIFICATION to notificationId)
    }

    companion object {
        private const val PREFIX = "homer.event."
        private const val FACILITY = "facilityId"
        private const val RESERVATION = "reservationId"
        private const val NOTIFICATION = "notificationId"

        fun parse(intent: Intent?): HomerEvent? {
            val name = intent?.action?.removePrefix(PREFIX) ?: return null
            val facilityId = intent.getIntExtra(FACILITY, 0)
            return when (name) {
                "TagScan" -> TagScan()
                "BeaconStateCheck" -> BeaconStateCheck()
                "StateRequest" -> StateRequest()
                "OpenGate" -> OpenGate()
                "ScanRefresh" -> ScanRefresh().apply { if (intent.getBooleanExtra("reset", false)) reset() }
                "StartBroadcast" -> StartBroadcast(facilityId)
                "StopBroadcast" -> StopBroadcast(facilityId)
                "ReservationAdded" -> ReservationAdded(
                    facilityId, intent.getIntExtra(RESERVATION, 0),
                    intent.getLongExtra("startMillis", 0), intent.getLongExtra("endMillis", 0)
                )
                "ReservationRemoved" -> ReservationRemoved(intent.getIntExtra(RESERVATION, 0), intent.getIntExtra(NOTIFICATION, 0))
                else -> null
            }
        }
    }
}
