package com.ixlelix.repository

import app.api.IxleLixApi2
import app.mapper.toAirportDTO
import com.ixlelix.android.network.responses.AirportResponse
import com.ixlelix.model.dto.AirportDTO
import io.reactivex.Scheduler
import io.reactivex.Single

open class AirportRepository(
    private val api: IxleLixApi2,
    private var ioScheduler: Scheduler
) {
    private var airports: List<AirportResponse> = listOf()
    private var airportPlaceIds = setOf(
        "YYJ", "YTZ", "YVR", "YXS", "YLW", "YEG", "YYC", "YXE",
        "YQR", "YWG", "YQT", "YXU", "YYZ", "YOW", "YUL", "YMX",
        "YQB", "YFC", "YQM", "YSG", "YYG", "YHZ", "YQX", "YYT"
    )

    /**
     * Result of resolving a Google Place to a specific airport.
     */
    sealed class AirportResolution {
        object NotFound : AirportResolution()
        class Found(val airport: AirportDTO) : AirportResolution()
        object AirportTypeOnly : AirportResolution() // Google says "airport" but we can't pinpoint which one
    }

    /**
     * Resolve a Google Place ID to a specific airport with details.
     * If not a known airport, checks if Google types include "airport".
     */
    fun resolveAirportMatch(googlePlaceId: String, googlePlaceTypes: List<String>): AirportResolution {
        // Only the first airport listing this place id is used. Before loadAirports has stored
        // data, nothing matches.
        val airportInfo = this[googlePlaceId].firstOrNull()
        if (airportInfo != null) {
            return AirportResolution.Found(airportInfo.toAirportDTO())
        }
        // Check if Google says it's an airport but we don't have it
        if (googlePlaceTypes.contains("airport")) {
            return AirportResolution.AirportTypeOnly
        }
        return AirportResolution.NotFound
    }

    fun loadAirports(): Single<List<AirportDTO>> =
        api.getAirports()
            .onErrorReturn { listOf<AirportResponse>() }
            .doOnSuccess { loaded: List<AirportResponse> -> airports = loaded }
            .subscribeOn(ioScheduler)
            .map<List<AirportDTO>> { response: List<AirportResponse> ->
                response.map { it.toAirportDTO() }
            }

    /**
     * Airports with null placeIds never match.
     */
    operator fun get(placeId: String): List<AirportResponse> =
        airports.filter { it.placeIds?.contains(placeId) == true }
}
