package com.ixlelix.homer.android.sdk.data

import android.content.Context
import com.ixlelix.homer.android.sdk.BeaconState
import com.ixlelix.homer.android.sdk.PreferenceState
import com.ixlelix.homer.android.sdk.ReservationStatus
import com.ixlelix.homer.android.sdk.ScanState
import java.io.Closeable
import java.util.Date

/**
 * Stand-in for the gate SDK's storage (the gate SDK is not in the tree and no registry serves it): no
 * BLE scanning happens here; it finds no beacons, opens no gate. Reservations and redemptions are kept
 * in memory for the process; the scan and beacon states in shared preferences.
 */
internal data class Reservation(
    val facilityId: Int,
    val reservationId: Int,
    val startTime: Date?,
    val endTime: Date?,
    val status: ReservationStatus? = null,
    val userId: Int? = null,
    val tagId: String? = null
)

internal class ReservationDao(context: Context) : Closeable {
    var isClosed = false
        private set

    fun save(reservation: Reservation) = synchronized(rows) { rows[reservation.reservationId] = reservation }

    fun findById(reservationId: Int): Reservation? = synchronized(rows) { rows[reservationId] }

    fun removeById(reservationId: Int) = synchronized(rows) { rows.remove(reservationId) }

    fun findByFacility(facilityId: Int): List<Reservation> = all().filter { it.facilityId == facilityId }

    /** Reservations from 15 minutes before their start to 15 minutes after their end. */
    fun findActive(): List<Reservation> {
        val now = System.currentTimeMillis()
        return all().filter { (it.startTime?.time ?: 0) - MARGIN <= now && now <= (it.endTime?.time ?: 0) + MARGIN }
    }

    /** Reservations that start within [window] millis from now, soonest first. */
    fun findUpcoming(window: Long): List<Reservation> {
        val now = System.currentTimeMillis()
        return all().filter { (it.startTime?.time ?: 0) in now..now + window }.sortedBy { it.startTime }
    }

    fun findLatest(): Reservation? = all().maxByOrNull { it.startTime?.time ?: 0 }

    override fun close() {
        isClosed = true
    }

    private fun all() = synchronized(rows) { rows.values.toList() }

    companion object {
        private const val MARGIN = 15 * 60_000L
        private val rows = mutableMapOf<Int, Reservation>()
    }
}

/** Entry and exit times of redeemed reservations, one row a facility. */
internal class RedeemReservationDao(context: Context) : Closeable {
    private class Row(val reservationId: Int, val userId: Int?, val tagId: String?, var entry: Date? = null, var exit: Date? = null)

    fun exists(facilityId: Int) = synchronized(rows) { facilityId in rows }

    fun insert(facilityId: Int, reservationId: Int, userId: Int?, tagId: String?): Boolean = synchronized(rows) {
        rows[facilityId] = Row(reservationId, userId, tagId)
        true
    }

    fun updateEntry(facilityId: Int, date: Date): Boolean = synchronized(rows) { rows[facilityId]?.apply { entry = date } != null }

    fun updateExit(facilityId: Int, date: Date): Boolean = synchronized(rows) { rows[facilityId]?.apply { exit = date } != null }

    override fun close() {}

    companion object {
        private val rows = mutableMapOf<Int, Row>()
    }
}

internal class FacilityDao(context: Context)

internal class HomerPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("homer_sdk", Context.MODE_PRIVATE)

    var scanState: ScanState
        get() = ScanState.valueOf(prefs.getString("scan_state", null) ?: ScanState.INACTIVE.name)
        set(value) = prefs.edit().putString("scan_state", value.name).apply()

    var beaconState: BeaconState
        get() = BeaconState.valueOf(prefs.getString("beacon_state", null) ?: BeaconState.INACTIVE.name)
        set(value) = prefs.edit().putString("beacon_state", value.name).apply()

    fun getState() = PreferenceState(scanState, beaconState)
}
