/*
 * Handles location search actions, namely typed queries, item taps and two preload actions, and
 * publishes every result to stateRelay as a SearchEffect. State and vehicle searches collect
 * repository flows in viewModelScope through the collector classes. Airport searches instead load
 * the full airport list through subscribeObservableAndLogErrors and filter it in memory.
 * vehiclesById is state shared with VehicleListCollector: it is filled on each vehicle result, so
 * a later vehicle tap can find the chosen VehicleInfo by id.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import app.actions.ItemAction
import app.actions.LoginAction
import app.actions.ProceedAction
import app.actions.SearchAction2
import app.booking.util.subscribeObservableAndLogErrors
import app.state.publish
import app.state.SearchEffect
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.SimpleAirport
import com.ixlelix.android.fragment.LocationSearchFragment2.SearchType
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.model.VehicleInfo
import com.ixlelix.model.dto.AirportDTO
import com.ixlelix.repository.AirportRepository
import com.ixlelix.repository.UserRepository
import com.ixlelix.repository.VehicleRepository
import mvi.Action2
import java.util.Locale
import kotlinx.coroutines.launch
import javax.inject.Inject

internal class SearchViewModel @Inject constructor(
    private var vehicleRepository: VehicleRepository,
    private var airportRepository: AirportRepository,
    private var userRepository: UserRepository
) : BaseMviViewModel() {

    /**
     * Replaced as a whole on each vehicle search emission and empty before the first one. A
     * vehicle tap before any results therefore publishes VehicleLoaded with null.
     */
    internal var vehiclesById = mapOf<Long, VehicleInfo>()

    private fun handle(action: SearchAction2) {
        when (action.type) {
            SearchType.STATE -> viewModelScope.launch {
                vehicleRepository
                    .searchLicensePlateStates(action.query).collect(AirportListCollector(this@SearchViewModel))
            }
            SearchType.GENERIC_VEHICLE -> viewModelScope.launch {
                // Lowercasing with a fixed US locale keeps the query the same whatever the device
                // locale is.
                vehicleRepository.searchVehicleInfos(action.query.lowercase(Locale.US)).collect(VehicleListCollector(this@SearchViewModel))
            }
            // The full airport list is loaded again for every query, then filtered locally in
            // filterAirports.
            SearchType.AIRPORT -> airportRepository.loadAirports().subscribeObservableAndLogErrors { airports -> filterAirports(action, airports) }
        }
    }

    private fun filterAirports(action: SearchAction2, airports: List<AirportDTO>) {
        val str = action.query.normalizeName()
        val filteredAirports = airports.filter {
            // A blank query keeps every airport. Otherwise an airport is kept if its name, IATA
            // code or city, normalized the same way as the query, contains it. A null field never
            // matches.
            str.isBlank()
                    || it.airportName?.normalizeName()?.contains(str) == true
                    || it.iataCode?.normalizeName()?.contains(str) == true
                    || it.city?.normalizeName()?.contains(str) == true
        }.map {
            // A missing name or code becomes an empty string in the list item.
            SimpleAirport(
                it.airportName ?: "",
                it.iataCode ?: ""
            )
        }
        publish(SearchEffect.ItemsLoaded(filteredAirports), stateRelay)
    }

    private fun handle(action: ItemAction) {
        when (action.type) {
            SearchType.STATE ->
                publish(SearchEffect.ItemTapped(action.type, action.itemCode), stateRelay)
            SearchType.GENERIC_VEHICLE -> {
                val effect = SearchEffect.VehicleLoaded(
                    if (action.duration != -3L) {
                        vehiclesById[action.duration]
                    } else {
                        VehicleInfo(-3)
                    }
                )
                publish(effect, stateRelay)
            }
            // Matches the tapped IATA code against a fresh airport list and saves the match as a
            // user search. A missing place id, name or code becomes an empty string, and missing
            // coordinates become 0.0.
            SearchType.AIRPORT -> airportRepository.loadAirports().subscribeObservableAndLogErrors {
                it.find { airport -> airport.iataCode == action.itemCode }?.let { sel ->
                    userRepository.saveUserSearch(
                        UserSearchEntity(
                            sel.placeIds?.firstOrNull() ?: "",
                            sel.airportName.orEmpty(),
                            LatLng(
                                sel.latitude?.toDouble() ?: 0.0,
                                sel.longitude?.toDouble() ?: 0.0
                            ),
                            sel.iataCode ?: ""
                        )
                    )
                }
                // Published even when no airport matched and nothing was saved.
                publish(SearchEffect.ItemTapped(action.type, action.item), stateRelay)
            }
        }
    }

    /**
     * ProceedAction publishes every airport unfiltered, and LoginAction collects license plate
     * states without a query. Any other action type is ignored.
     */
    override fun interpret(action: Action2) {
        when (action) {
            is SearchAction2 -> handle(action)
            is ProceedAction -> airportRepository.loadAirports().subscribeObservableAndLogErrors { airports ->
                publish(
                    SearchEffect.ItemsLoaded(
                        airports.map { SimpleAirport(it.airportName ?: "", it.iataCode ?: "") }),
                    stateRelay
                )
            }
            is LoginAction -> viewModelScope.launch { vehicleRepository.searchLicensePlateStates().collect(AirportsCollector(this@SearchViewModel)) }
            is ItemAction -> handle(action)
        }
    }
}
