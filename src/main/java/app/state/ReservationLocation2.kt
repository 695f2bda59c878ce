/*
 * View state pairing a reservation with its address, map coordinates and optional note.
 */
package app.state

import com.google.android.gms.maps.model.LatLng
import app.model2.ReservationModel

class ReservationLocation2(
    val reservation: ReservationModel,
    val address: String,
    val latLng: LatLng,
    val note: String?
) : BaseViewState2()
