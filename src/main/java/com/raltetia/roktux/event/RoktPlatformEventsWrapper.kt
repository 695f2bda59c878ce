/*
 * Bundles an integration config with a list of platform events into one serializable payload and
 * renders it as JSON.
 */
package com.raltetia.roktux.event

import com.raltetia.roktux.RoktIntegrationConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class RoktPlatformEventsWrapper(
    @SerialName(value = "integration")
    val integration: RoktIntegrationConfig,
    @SerialName(value = "events")
    val events: List<RoktPlatformEvent>,
) {
    fun toJsonString(): String =
        Json {
            // Writes properties still holding default values, which kotlinx.serialization
            // otherwise omits.
            encodeDefaults = true
        }.encodeToString(value = this) // String representation of the wrapper object
}
