/*
 * Adapts an untyped response flow for each search type to a Flow of SearchResults by delegating to
 * the mapping extension for that type.
 */
package com.ixlelix.compatibility

import com.ixlelix.android.datamodel.SearchResults
import kotlinx.coroutines.flow.Flow

/** The search responses of each search type as [SearchResults] (see FacilityFlows). */
fun transientSearchResults(response: Flow<*>): Flow<SearchResults> = response.mapTransientFacilities()

/**
 * Power-booking uses the transient bulk mapping.
 */
fun powerBookingSearchResults(response: Flow<*>): Flow<SearchResults> = response.mapTransientBulkFacilities()

fun airportSearchResults(response: Flow<*>): Flow<SearchResults> = response.mapAirportFacilities()

fun monthlySearchResults(response: Flow<*>): Flow<SearchResults> = response.mapMonthlyFacilities()
