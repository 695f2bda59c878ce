package app.state

import android.net.Uri
import app.analytics.EventTracker
import app.model2.ReservationModel

/**
 * Event carrying a reservation together with its address, navigation links and location.
 */
class ReservationLocation (
    val reservation: ReservationModel,
    private val address: String,
    val navigationUri: Uri,
    val googleMapsUri: Uri,
    private val title:String?,
    val location: EventTracker.InfoSection,
): ReservationEvent()
