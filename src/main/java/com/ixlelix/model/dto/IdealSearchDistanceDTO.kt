package com.ixlelix.model.dto

data class IdealSearchDistanceDTO(val latitude: Double, val longitude: Double, val distance: Double) {
    // Falls back to a default radius when no positive distance is given
    val radius = if (distance > 0) {
        distance
    } else {
        2415.0
    }
}
