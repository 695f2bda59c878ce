package com.ixlelix.homer.android.sdk

import android.Manifest
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import com.ixlelix.homer.android.sdk.data.FacilityDao
import com.ixlelix.homer.android.sdk.data.HomerPreferences
import com.ixlelix.homer.android.sdk.data.Reservation
import com.ixlelix.homer.android.sdk.data.ReservationDao

/**
 * Stand-in for the gate SDK's scanners and setup (the gate SDK is not in the tree and no registry
 * serves it): no BLE scanning happens here; it finds no beacons, opens no gate. Scans start and stop
 * nothing and call no callback; scan results match no gate, and only tell whether reservations stay active.
 */
internal open class HomerScanner(context: Context, homerPreferences: HomerPreferences) {
    var callback: ScanCallback? = null

    fun startReservationScan(reservation: Reservation) {}

    fun startFacilityScan(reservations: List<Reservation>) {}

    fun stopReservationScan() {}

    fun stopFacilityScan() {}

    /** @return true while a reservation stays active. */
    fun processScanResults(reservationDao: ReservationDao, facilityDao: FacilityDao, results: List<ScanResult>): Boolean =
        reservationDao.findActive().isNotEmpty()
}

internal class BleScanner(context: Context, homerPreferences: HomerPreferences) : HomerScanner(context, homerPreferences)

internal class LegacyScanner(context: Context, homerPreferences: HomerPreferences) : HomerScanner(context, homerPreferences)

internal interface ScanCallback {
    fun onReservationRedeemed(reservation: Reservation)
    fun onScanStarted()
    fun onScanStopped(reason: String)
    fun onScanResumed()
    fun onFacilityDetected(facilityId: Int)
    fun onScanFailed(reason: String)
}

internal enum class ScanState { INACTIVE, SCAN_RESERVATION }

internal enum class ReservationStatus { NA, PassedEntryRedeemed, PassedExitRedeemed }

internal data class PreferenceState(val scanState: ScanState, val beaconState: BeaconState)

internal class HomerBinder(val service: HomerScanService) : Binder()

/** The BLE permissions the SDK's actions need (Android 12 and later: scan, advertise, connect; before: fine location). */
internal class Permissions private constructor(private val missing: List<String>) {
    fun isGranted() = missing.isEmpty()

    companion object {
        fun check(context: Context): Permissions {
            val needed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                listOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            return Permissions(needed.filter { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED })
        }
    }
}

internal object HomerSdk {
    /** The gate SDK has nothing to set up here. */
    fun ensureInitialized(context: Context) {}
}
