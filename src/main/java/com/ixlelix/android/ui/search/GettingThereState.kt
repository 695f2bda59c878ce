/*
 * Spot details state with a LatLng position, an optional address and a walkable flag.
 */
package com.ixlelix.android.ui.search

import com.google.android.gms.maps.model.LatLng

class GettingThereState(
    val isWalkable: Boolean,
    val latLng: LatLng,
    val address: String?
) : SpotDetailsState()
