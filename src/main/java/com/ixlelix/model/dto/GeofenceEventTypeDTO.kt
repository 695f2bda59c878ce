package com.ixlelix.model.dto

/**
 * ENTERED: User has entered the geofence.
 * EXITED: User has exited the geofence.
 *
 */

enum class GeofenceEventTypeDTO {
    /**
     * Only two states are modeled; no dwell or unknown event exists.
     */
    ENTERED,
    EXITED,
}
