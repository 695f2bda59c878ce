/*
 * MVI action carrying new map bounds and the prior bounds, whose setter stays private.
 */
package com.ixlelix.android.viewmodel

import com.google.android.gms.maps.model.LatLngBounds
import mvi.Action2 as MviAction

class BoundsChange(
    val latLngBounds: LatLngBounds,
    oldBounds: LatLngBounds,
) : MviAction {
    var oldBounds: LatLngBounds = oldBounds
        private set
}
