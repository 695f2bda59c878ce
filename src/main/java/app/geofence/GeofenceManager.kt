/*
 * Watches device location for one rental and reports geofence crossings to the reservation
 * repository. startMonitoring looks up the reservation's facility geofences, wraps fused location
 * updates in a callback flow and launches a job in the caller's scope that compares each fix
 * against every geofence. A crossing is sent as ENTERED or EXITED, and the set of geofences the
 * device is inside changes only when the send returns neither Empty nor ErrorResult, so an
 * unrecorded crossing is detected again on the next fix. stopMonitoring cancels that job, which
 * ends the flow and removes the location updates.
 */
package app.geofence

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import app.booking.util.GeofenceMath
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.ixlelix.model.dto.GeofenceEventTypeDTO
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.RepositoryResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class GeofenceManager(
    private val context: Context,
    private val reservationRepository: ReservationRepository
) {
    /**
     * Non-null while monitoring; startMonitoring returns early while it is set, so only one rental
     * is watched until stopMonitoring clears it.
     */
    private var geofenceJob: Job? = null

    @SuppressLint("MissingPermission")
    fun startMonitoring(rentalId: Long, coroutineScope: CoroutineScope) {
        val hasFineLocation =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val hasCoarseLocation =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        // Either fine or coarse permission is enough to continue; the MissingPermission
        // suppression rests on this check.
        if (!hasFineLocation && !hasCoarseLocation) return
        if (geofenceJob != null) return

        // A missing reservation, facility target or geofence list ends the call without starting a
        // job.
        val reservation = reservationRepository.getReservationByRentalId(rentalId) ?: return
        val geofences = reservation.facility?.target?.geofences ?: return

        val location: Flow<Location> = callbackFlow {
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    val loc = locationResult.lastLocation
                    if (loc != null) {
                        trySend(loc)
                    }
                }
            }

            val fusedClient = LocationServices.getFusedLocationProviderClient(context)

            // The last known fix, if there is one, can give a first comparison before the periodic
            // updates arrive.
            fusedClient.lastLocation.addOnSuccessListener { loc: Location? ->
                if (loc != null) {
                    trySend(loc)
                }
            }

            // Requests high-accuracy updates at a 5000 ms interval, delivered on the main looper.
            val request = LocationRequest
                .Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000L)
                .build()
            fusedClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())

            // awaitClose keeps the flow open until the collecting job is cancelled and then
            // unregisters the callback; a failed removal is only logged.
            awaitClose {
                try {
                    fusedClient.removeLocationUpdates(locationCallback)
                } catch (e: Exception) {
                    Timber.e(e, "Error removing location updates")
                }
            }
        }

        geofenceJob = coroutineScope.launch {
            // The state lives inside the job, so each start begins with no geofence marked as
            // inside; if the device is already inside one, the first fix sends ENTERED.
            val insideGeofences = mutableSetOf<Long>()

            location.collect { currentLocation ->
                geofences.forEach { geofence ->
                    val isInside = GeofenceMath.isWithinRadius(
                        currentLocation.latitude,
                        currentLocation.longitude,
                        geofence.latitude,
                        geofence.longitude,
                        geofence.radius
                    )

                    val wasInside = insideGeofences.contains(geofence.id)
                    // Only changes are reported: being inside on two fixes sends ENTERED once, and
                    // leaving on the third fix sends EXITED.
                    if (isInside != wasInside) {
                        val event = if (isInside) GeofenceEventTypeDTO.ENTERED else GeofenceEventTypeDTO.EXITED

                        when (val ret = reservationRepository.sendGeofenceEvent(rentalId, event)) {
                            is RepositoryResult.Empty -> {}
                            is RepositoryResult.ErrorResult -> {
                                Timber.d(ret.error?.firstMessage())
                            }

                            else -> {
                                if (isInside) insideGeofences.add(geofence.id) else insideGeofences.remove(geofence.id)
                            }
                        }
                    }
                }
            }
        }
    }

    fun stopMonitoring() {
        geofenceJob?.cancel()
        // Clearing the field lets a later startMonitoring call start a new job.
        geofenceJob = null
    }

    companion object
}
