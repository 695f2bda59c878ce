/*
 * Create a PlaceRequest from a place object or an id, choosing the timestamped builder overload
 * only when a timestamp is given.
 */
package app.builders

import dg.Place
import eg.PlaceRequest

fun buildPlace(place: Place, timestamp: Long?, block: ((PlaceRequest.Builder) -> Unit)?): PlaceRequest =
    (if (timestamp == null) PlaceRequest.builder(place) else PlaceRequest.builder(place, timestamp))
        .apply {
            // A null block skips configuration, so build uses the builder's defaults.
            block?.invoke(this)
        }.build()

fun buildPlaceById(placeId: String, timestamp: Long?, block: ((PlaceRequest.Builder) -> Unit)?): PlaceRequest =
    (if (timestamp == null) PlaceRequest.builderById(placeId) else PlaceRequest.builderById(placeId, timestamp))
        .apply {
            block?.invoke(this)
        }.build()
