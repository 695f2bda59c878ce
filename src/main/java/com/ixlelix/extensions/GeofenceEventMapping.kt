/*
 * Maps each geofence event type DTO onto the request's event type of the same name. Because the
 * when has no else branch, adding a DTO constant without a branch here fails to compile.
 */
package com.ixlelix.extensions

import com.ixlelix.android.network.requests.GeofenceEventRequest
import com.ixlelix.model.dto.GeofenceEventTypeDTO

fun GeofenceEventTypeDTO.toEventType(): GeofenceEventRequest.EventType {
    return when (this) {
        GeofenceEventTypeDTO.ENTERED -> GeofenceEventRequest.EventType.ENTERED
        GeofenceEventTypeDTO.EXITED -> GeofenceEventRequest.EventType.EXITED
    }
}
