/*
 * Runs a background service that broadcasts a beacon for one reservation and scans for facilities
 * over Bluetooth LE. It turns incoming intents into actions through onStartCommand. Scan-result
 * intents from the PendingIntent go straight to the scanner. Every other intent must pass a
 * permission check, and is then parsed into a HomerEvent and routed to start or stop broadcasting,
 * refresh scanning or report state. The beacon, the scanner, the DAOs and homerPreferences are all
 * created in onCreate. Beacon and scanner callbacks dispatch HomerEvents back out, and redeemed
 * reservations are written to the DAOs. The service ends itself through scheduleSelfStop, which
 * keeps postponing the stop while the DAO still reports active reservations.
 */
package com.ixlelix.homer.android.sdk

import android.app.ActivityManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.IBinder
import com.ixlelix.homer.android.sdk.data.FacilityDao
import com.ixlelix.homer.android.sdk.data.HomerPreferences
import com.ixlelix.homer.android.sdk.data.RedeemReservationDao
import com.ixlelix.homer.android.sdk.data.Reservation
import com.ixlelix.homer.android.sdk.data.ReservationDao
import com.ixlelix.homer.android.sdk.notification.NotificationChannels
import com.ixlelix.homer.android.sdk.notification.NotificationFactory
import com.ixlelix.homer.android.sdk.notification.NotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * Main Android Service that performs scanning and broadcasting.
 */
internal class HomerScanService : Service(), CoroutineScope {
    /**
     * Planting a debug tree only when no tree is planted yet keeps a second tree from being added
     * each time an instance is constructed.
     */
    init {
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }

    /**
     * These lateinit fields are assigned in onCreate, and every callback and command handler reads
     * them afterwards.
     */
    private lateinit var homerBeacon: HomerBeacon
    private lateinit var homerScanner: HomerScanner
    private lateinit var reservationDao: ReservationDao
    private lateinit var redeemReservationDao: RedeemReservationDao
    private lateinit var facilityDao: FacilityDao
    private lateinit var homerPreferences: HomerPreferences
    /**
     * Holds the pending self-stop countdown. scheduleSelfStop cancels the previous job before
     * launching a new one, so only the latest countdown can call stopSelf.
     */
    private var selfStopJob: Job? = null

    /**
     * Both helpers are built lazily on first use, so construction waits until the service is
     * running as a Context.
     */
    private val notificationHelperProvider = lazy { NotificationHelper(this) }
    private val notificationFactoryProvider = lazy { NotificationFactory(this, NotificationChannels(this)) }

    /**
     * Flag that is set to false when the service is shutting down. Used to stop any ongoing process as soon as possible.
     */
    private val scanningEnabled = AtomicBoolean(false)

    /**
     * Attached only on API 26 and above. Of its callbacks, only a redeemed reservation causes any
     * work, by persisting the redemption through markRedeemed.
     */
    private val bleScanCallback = object : ScanCallback {
        override fun onReservationRedeemed(reservation: Reservation) {
            markRedeemed(reservation)
        }

        override fun onScanStarted() {
        }

        override fun onScanStopped(reason: String) {
        }

        override fun onScanResumed() {
        }

        override fun onFacilityDetected(facilityId: Int) {
        }

        override fun onScanFailed(reason: String) {
        }
    }

    /**
     * Attached below API 26. Each scan transition dispatches a PreferenceSync carrying the current
     * preference state.
     */
    private val legacyScanCallback = object : ScanCallback {
        override fun onReservationRedeemed(reservation: Reservation) {
            val status = reservation.status
            // A null status is still reported, as ReservationStatus.NA with an empty message, but
            // a notification is shown only when the status is non-null.
            HomerEvent.ReservationStatusChanged(reservation.facilityId, status ?: ReservationStatus.NA, "")
                .dispatch(this@HomerScanService)
            if (status != null) {
                notificationHelper.showNotification(
                    this@HomerScanService, notificationFactory.createNotification(
                        status
                    )
                )
            }
        }

        override fun onScanStarted() {
            // preferenceState reads homerPreferences again on every access, so the logged value
            // and the dispatched value come from two separate reads.
            Timber.d("Scanning started: $preferenceState")
            HomerEvent.PreferenceSync(preferenceState).dispatch(this@HomerScanService)
        }

        override fun onScanResumed() {
            Timber.d("Scanning started: $preferenceState")
            HomerEvent.PreferenceSync(preferenceState).dispatch(this@HomerScanService)
        }

        override fun onScanStopped(reason: String) {
            HomerEvent.PreferenceSync(preferenceState).dispatch(this@HomerScanService)
            Timber.d("Scanning stop because: $reason, $preferenceState")
        }

        // Runs only when findByFacility returns a non-null list. The event carries the facility id
        // of the first reservation, or null when the list is empty, and the beacon is stopped in
        // both cases.
        override fun onFacilityDetected(facilityId: Int) {
            reservationDao.findByFacility(facilityId)?.let {
                val fid = it.firstOrNull()?.facilityId
                HomerEvent.FacilityScan(facilityId, fid).dispatch(this@HomerScanService)
                homerBeacon.stop()
            }
        }

        override fun onScanFailed(reason: String) {
            HomerEvent.PreferenceSync(preferenceState).dispatch(this@HomerScanService)
            Timber.d("Scanning stop because: $reason, $preferenceState")
        }
    }

    /**
     * Forwards every beacon state transition to broadcastState, which turns it into an outgoing
     * event.
     */
    private val beaconStateListener = object : HomerBeacon.StateListener {
        override fun onStateChanged(newState: BeaconState, oldState: BeaconState) {
            Timber.d("Homer Beacon state change: $oldState -> $newState")
            broadcastState(newState)
        }
    }

    /**
     * Broadcast the state of the beacon to all clients.
     *
     * @param newState The new state received from the beacon.
     */
    private fun broadcastState(newState: BeaconState) {
        Timber.d("Broadcast state: $newState")
        // INACTIVE and BROADCASTING report the tag id, or an empty string when it is null,
        // together with the facility. ERROR puts the error message in that first position, sets
        // the error flag and drops the foreground notification. Any other state produces no event.
        when (newState) {
            BeaconState.INACTIVE -> HomerEvent.BeaconStatus(
                homerBeacon.tagId ?: "", homerBeacon.facilityId
            ).dispatch(this)
            BeaconState.BROADCASTING -> HomerEvent.BeaconBroadcast(
                homerBeacon.tagId ?: "", homerBeacon.facilityId
            ).dispatch(this)
            BeaconState.ERROR -> {
                homerBeacon.error?.let {
                    Timber.e("Error on homer beacon: $it")
                }
                HomerEvent.BeaconStatus(homerBeacon.errorMessage ?: "", homerBeacon.facilityId, true).dispatch(this)
                stopForegroundNotification()
            }
            else -> null
        }
    }

    /**
     * Computed on each read, never cached, so it always reflects what homerPreferences currently
     * holds.
     */
    private val preferenceState: PreferenceState
        get() = homerPreferences.getState()

    private val notificationHelper by notificationHelperProvider
    private val notificationFactory by notificationFactoryProvider

    /**
     * Parent of every coroutine started with launch in this service. Cancelling it in onDestroy
     * also cancels a pending self-stop and any running tag collection.
     */
    private val serviceJob = Job()

    /**
     * Coroutines run on the main thread unless the launch names another dispatcher, as the
     * BeaconStateCheck branch does with Dispatchers.Default.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + serviceJob

    private fun stopForegroundNotification() {
        // Acts only when isForeground reports true. stopForeground(true) also removes the
        // notification, and on API 26 and above the helper's notification is cancelled as well.
        if (isForeground()) {
            Timber.i("Stopping foreground with notification")
            @Suppress("DEPRECATION")
            stopForeground(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Timber.i("Stopping broadcast notification")
                notificationHelper.cancelNotification()
            }
        }
    }

    private fun startForegroundNotification() {
        // Does nothing when the service is already in the foreground. Otherwise it builds the
        // foreground notification and shows it through NotificationHelper.
        if (!isForeground()) {
            val notification = notificationFactory.createForegroundNotification()
            Timber.i("Starting foreground notification: $notification")
            notificationHelper.showNotification(this, notification)
        }
    }

    private fun markRedeemed(reservation: Reservation) {
        // Only PassedEntryRedeemed and PassedExitRedeemed are persisted, and any other status is
        // ignored. An existing row gets the entry or exit time set to now. Without a row, a new
        // one is inserted from the reservation's ids, and that path passes no Date.
        if (reservation.status == ReservationStatus.PassedEntryRedeemed) {
            val success = if (redeemReservationDao.exists(reservation.facilityId)) {
                redeemReservationDao.updateEntry(reservation.facilityId, Date())
            } else {
                redeemReservationDao.insert(reservation.facilityId, reservation.reservationId, reservation.userId, reservation.tagId)
            }
            Timber.d("Marking Reservation ${reservation.facilityId} as Redeem Entry - $success")
        } else if (reservation.status == ReservationStatus.PassedExitRedeemed) {
            val success = if (redeemReservationDao.exists(reservation.facilityId)) {
                redeemReservationDao.updateExit(reservation.facilityId, Date())
            } else {
                redeemReservationDao.insert(reservation.facilityId, reservation.reservationId, reservation.userId, reservation.tagId)
            }
            Timber.d("Marking Reservation ${reservation.facilityId} as Redeem exit - $success")
        }
    }

    /**
     * For example, a call with the default waits 3000 ms. If active reservations remain, it
     * reschedules with 10_000 ms and repeats every 10 s until none are active or the DAO is
     * closed, and only then calls stopSelf.
     */
    fun scheduleSelfStop(delay: Long = 3000L) {
        Timber.d("Scheduling self stop.")
        selfStopJob?.cancel()
        selfStopJob = launch {
            delay(delay)
            // Checking isClosed first keeps the countdown from querying the DAO after onDestroy
            // has closed it.
            if (!reservationDao.isClosed && reservationDao.findActive().isNotEmpty()) {
                Timber.d("Got some active reservations - self close postponed.")
                scheduleSelfStop(10_000L)
            } else {
                Timber.d("No active reservation stop self")
                stopSelf()
            }
        }
    }

    /**
     * Starts broadcasting for the given facility id. This is done by finding a reservation for this
     * facility and handing it to the [HomerBeacon] instance and the scanner.
     *
     * @param facilityId The facility for which we should be broadcasting.
     * @return true if a reservation was found and broadcasting was started.
     */
    private fun startBroadcasting(facilityId: Int): Boolean {
        var ok = false
        Timber.d("About to START broadcasting for facility: $facilityId")
        // Only the first reservation stored for the facility is used, and a facility with no
        // reservation makes the method return false.
        val homerTag = reservationDao.findByFacility(facilityId).firstOrNull()
        if (homerTag != null) {
            homerBeacon.facilityId = homerTag.facilityId
            // The scan and beacon states are written to preferences before the beacon and the
            // scanner are started.
            homerPreferences.scanState = ScanState.SCAN_RESERVATION
            homerPreferences.beaconState = BeaconState.BROADCASTING
            Timber.d("Starting broadcast for reservation: $homerTag")
            homerBeacon.startBroadcast()
            homerScanner.startReservationScan(homerTag)
            // Performs the same check-and-show as startForegroundNotification. The StartBroadcast
            // branch then calls that method too, and it repeats the isForeground check.
            if (!isForeground()) {
                val notification = notificationFactory.createForegroundNotification()
                Timber.i("Starting foreground notification")
                notificationHelper.showNotification(this, notification)
            }
            ok = true
        } else {
            Timber.e("Can't find reservation for this facilityId: $facilityId")
        }
        return ok
    }

    private fun stopBroadcasting(facilityId: Int) {
        Timber.d("About to STOP broadcasting for facility: $facilityId")
        val reservation = reservationDao.findByFacility(facilityId).firstOrNull()
        // With a reservation, the beacon is stopped only if it is broadcasting that same facility,
        // and the scanner then falls back to a facility scan over all active reservations. Without
        // a reservation, the beacon is stopped unconditionally.
        if (reservation != null) {
            if (homerBeacon.facilityId == reservation.facilityId) {
                homerBeacon.stop()
                val activeReservations = reservationDao.findActive()
                homerScanner.startFacilityScan(activeReservations)
            }
        } else {
            homerBeacon.stop()
        }
        // Runs on every path, so after a stop request the persisted beacon state is always
        // INACTIVE and the foreground notification is dropped.
        homerPreferences.beaconState = BeaconState.INACTIVE
        stopForegroundNotification()
    }

    override fun onBind(intent: Intent): IBinder? {
        Timber.d("onBind($intent)")
        // Each bind returns a new HomerBinder wrapping this service instance.
        return HomerBinder(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        Timber.d("onConfigurationChanged($newConfig)")
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        Timber.d("OnCreate")
        super.onCreate()
        // The DAOs and preferences are created before the beacon and scanner, because both of
        // those receive homerPreferences.
        redeemReservationDao = RedeemReservationDao(this)
        reservationDao = ReservationDao(this)
        facilityDao = FacilityDao(this)
        scanningEnabled.set(true)
        homerPreferences = HomerPreferences(this)
        homerBeacon = HomerBeacon(this, debug = true, homerPreferences = homerPreferences)
        homerBeacon.listener = beaconStateListener
        // The scanner class and its callback are chosen together by API level: BleScanner with
        // bleScanCallback from API 26, LegacyScanner with legacyScanCallback below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            homerScanner = BleScanner(this, homerPreferences)
            homerScanner.callback = bleScanCallback
        } else {
            homerScanner = LegacyScanner(this, homerPreferences)
            homerScanner.callback = legacyScanCallback
        }
    }

    override fun onDestroy() {
        Timber.d("OnDestroy")
        super.onDestroy()
        // Clearing the flag makes refreshScanning treat the active list as empty. Cancelling
        // serviceJob ends all launched coroutines, and clearing the listener and callback detaches
        // the service from the beacon and scanner before the DAOs are closed.
        scanningEnabled.set(false)
        serviceJob.cancel()
        homerBeacon.stop()
        homerBeacon.listener = null
        homerScanner.callback = null
        reservationDao.close()
        redeemReservationDao.close()
    }

    override fun onLowMemory() {
        Timber.d("onLowMemory")
        super.onLowMemory()
    }

    override fun onRebind(intent: Intent?) {
        Timber.d("onRebind($intent)")
        super.onRebind(intent)
    }

    /**
     * Every path returns the result of super.onStartCommand, so the start mode is Service's
     * default.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand($intent, $flags, $startId)")

        // If we have been passed a scan result. Checks the action on the incoming intent, we do not call a validate permision here
        // since it is up to the inner code to decide if BLE is ok or not.
        if (intent?.action.equals("homer.action.ACTION_BEACON_SCAN_RESULTS")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && intent != null) {
                // These are the standard BluetoothLeScanner extras for the error code, the
                // callback type and the result list. The two ints default to 0 when absent, and a
                // null list means nothing is processed and no notification is shown.
                val error = intent.getIntExtra("android.bluetooth.le.extra.ERROR_CODE", 0)
                val scanType = intent.getIntExtra("android.bluetooth.le.extra.CALLBACK_TYPE", 0)
                val listResults = intent.getParcelableArrayListExtra<ScanResult>("android.bluetooth.le.extra.LIST_SCAN_RESULT")
                listResults?.let {
                    Timber.i("Beacon scan results: ${intent.action} results: ${it.size} - scantype: $scanType or error: $error - mime: ${intent.type}")
                    // processScanResults reports whether scanning is still active. A false result
                    // starts the default 3000 ms self-stop countdown, and the notification is
                    // still shown afterwards.
                    val active = homerScanner.processScanResults(reservationDao, facilityDao, listResults.toList())
                    if (!active) {
                        scheduleSelfStop()
                    }
                    // A wakeup via PendingIntent moves the service to the foreground.
                    startForegroundNotification()
                }
            }
            return super.onStartCommand(intent, flags, startId)
        }

        // When permissions are missing, the intent is never parsed, so no event runs and the
        // foreground check at the end is skipped too.
        val permissions = Permissions.check(this)
        if (!permissions.isGranted()) {
            Timber.i("BLE or Permission error - skipping action")
            return super.onStartCommand(intent, flags, startId)
        }

        // And from here on all actions/events should have the necessary permissions granted.

        when (val event = HomerEvent.parse(intent)) {
            is HomerEvent.TagScan -> launch {
                // Dispatches a BeaconBroadcast only for tags that pass TagFilter. The notification
                // is shown once collectTags returns.
                homerBeacon.collectTags { tag ->
                    if (TagFilter.isValid(tag)) {
                        HomerEvent.BeaconBroadcast(tag, homerBeacon.facilityId).dispatch(this@HomerScanService)
                    }
                }
                startForegroundNotification()
            }

            is HomerEvent.BeaconStateCheck -> launch(Dispatchers.Default) {
                // Reads the beacon state on the Default dispatcher, and a null state produces no
                // event.
                homerBeacon.state?.let {
                    broadcastState(it)
                }
            }

            is HomerEvent.StateRequest -> {
                // State is always synced first. A self-stop is scheduled only when the beacon is
                // INACTIVE, and below API 26 the scan state must also be INACTIVE.
                // scheduleSelfStop still postpones while active reservations exist.
                HomerEvent.PreferenceSync(preferenceState).dispatch(this)

                if (preferenceState.beaconState == BeaconState.INACTIVE) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        scheduleSelfStop()
                    } else {
                        if (preferenceState.scanState == ScanState.INACTIVE) {
                            scheduleSelfStop()
                        }
                    }
                }
            }

            is HomerEvent.Refresh -> launch {
                refreshScanning()
                // After the refresh, any scan state other than INACTIVE keeps the service alive
                // with the notification. Otherwise a stop is scheduled after 5000 ms.
                val keepAlive = preferenceState.scanState != ScanState.INACTIVE
                if (keepAlive) {
                    startForegroundNotification()
                } else {
                    scheduleSelfStop(5000L)
                }
            }

            is HomerEvent.StartBroadcast -> {
                // When no reservation exists for the facility, the service stops immediately, with
                // no delay.
                val started = startBroadcasting(event.facilityId)
                if (!started) {
                    stopSelf()
                } else {
                    startForegroundNotification()
                }
            }

            is HomerEvent.StopBroadcast -> {
                stopBroadcasting(event.facilityId)
            }
            else -> {
                // Nothing
            }
        }

        // On API 26 and above, a service that is not in the foreground gets a 3000 ms self-stop.
        // Coroutines launched on Main in the branches above run after onStartCommand returns, so
        // their own scheduleSelfStop or notification calls happen after this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isForeground()) {
            Timber.i("Stopping service because it is not foreground.")
            scheduleSelfStop()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTrimMemory(level: Int) {
        Timber.d("onTrimMemory($level)")
        super.onTrimMemory(level)
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Timber.d("onUnbind($intent)")
        return super.onUnbind(intent)
    }

    fun isForeground(): Boolean {
        // Asks ActivityManager for running services and matches this class by name together with
        // its foreground flag.
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val serviceList = manager.getRunningServices(Integer.MAX_VALUE)
        return serviceList.any { service -> service.service.className == HomerScanService::class.java.name && service.foreground }
    }

    suspend fun refreshScanning() {
        coroutineScope {
            // While scanningEnabled is false, as it is after onDestroy, the active list is empty,
            // so scanning is stopped rather than restarted.
            val enabled = scanningEnabled.get()
            val activeReservations = if (enabled) {
                reservationDao.findActive()
            } else {
                listOf()
            }
            Timber.i("Total reservations active: ${activeReservations.size}")
            if (activeReservations.isNotEmpty()) {
                // A null beacon facilityId is compared as 0. For example, with active facilities 4
                // and 7 and a beacon on 7, a reservation scan starts for 7. With a null beacon
                // facility, no facility equals 0, so a facility scan covers both.
                val tag = activeReservations.firstOrNull { it.facilityId == homerBeacon.facilityId ?: 0 }
                if (tag != null) {
                    Timber.d("Scan for reservation: $tag")
                    homerScanner.startReservationScan(tag)
                } else {
                    val reservationIds = activeReservations.map { it.reservationId }
                    Timber.d("Scan for facilty: $reservationIds")
                    homerScanner.startFacilityScan(activeReservations)
                }
            } else {
                Timber.d("Current state: ${preferenceState.scanState}")
                Timber.i("Stopping scanning for reservation")
                homerScanner.stopReservationScan()
                Timber.i("Stopping scanning for facility")
                homerScanner.stopFacilityScan()
                // The beacon is stopped only when the persisted scan state is INACTIVE and the
                // beacon is not already INACTIVE.
                if (preferenceState.scanState == ScanState.INACTIVE) {
                    if (homerBeacon.state != BeaconState.INACTIVE) {
                        homerBeacon.stop()
                    }
                }
            }
        }
    }

    /**
     * Builds the intents that carry system scan results into the early scan-result branch of
     * onStartCommand. createPendingIntent wraps the intent with a fixed request code and no flags,
     * so repeated calls with an equal intent refer to the same PendingIntent.
     */
    companion object {
        /**
         * Creates the [Intent] that delivers beacon scan results to this service.
         *
         * @param context The context used to generate the Intent
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, HomerScanService::class.java).apply {
                // This action string must match the one onStartCommand checks, or scan results
                // would fall through to the permission check and event parsing.
                action = "homer.action.ACTION_BEACON_SCAN_RESULTS"
            }
        }

        /**
         * Creates the pending intent which delivers beacon scan results to this service.
         */
        fun createPendingIntent(context: Context): PendingIntent = PendingIntent.getService(
            context,
            343434,
            createIntent(context),
            0
        )
    }
}
