/*
 * A location request action whose coordinate and target id both default to null.
 */
package app.actions

import com.google.android.gms.maps.model.LatLng
import mvi.Action2

class LocationQuery(
    val location: LatLng? = null,
    val targetId: Long? = null
) : Action2
