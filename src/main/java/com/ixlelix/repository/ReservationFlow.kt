/*
 * Turns a ReservationDTO into saved ReservationEntity values emitted to a flow collector.
 * emitReservations finds the facility either in the repository's store or through a fresh monthly,
 * airport or transient spot search keyed by random UUIDs. Each search path feeds its results to a
 * private collector that maps the DTO with the found facility, has the repository attach relations
 * and save it, then forwards the saved entity downstream.
 */
package com.ixlelix.repository

import com.ixlelix.android.datamodel.SearchAction
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.compatibility.toFacilityEntity
import com.ixlelix.extensions.getMonthlyFacilitySpots
import com.ixlelix.extensions.getTransientFacilitySpots
import com.ixlelix.model.dto.ReservationDTO
import com.ixlelix.model.dto.ReservationTypeDTO
import com.ixlelix.model.params.RatesRequestOptionsBuilder
import com.ixlelix.model.search.airport.AirportFacilityDTO
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toReservationEntity
import java.util.Calendar
import kotlinx.coroutines.flow.filterIsInstance

object ReservationFlow {

  /**
   * Handles transient spot results; each Spot must carry a facility, or the non-null assertion
   * throws and ends the flow.
   */
  private class DailySpotCollector(
    private val repository: ReservationRepository,
    private val dto: ReservationDTO,
    private val collector: FlowCollector<ReservationEntity>
  ) : FlowCollector<Spot> {
    override suspend fun emit(value: Spot) {
      val facility = value.facility!!
      val reservation = repository.attachRelationsAndSaveFor(dto.toReservationEntity(facility))
      collector.emit(reservation)
    }
  }

  /**
   * Same mapping as DailySpotCollector, used on the monthly path so each saved entity reaches the
   * outer collector.
   */
  private class MonthlySpotCollector(
    private val repository: ReservationRepository,
    private val dto: ReservationDTO,
    private val collector: FlowCollector<ReservationEntity>
  ) : FlowCollector<Spot> {
    override suspend fun emit(value: Spot) {
      val facility = value.facility!!
      val reservation = repository.attachRelationsAndSaveFor(dto.toReservationEntity(facility))
      collector.emit(reservation)
    }
  }

  /**
   * Adapts a stream of airport search results into saved reservations; nothing runs until collect
   * is called, so every collection saves again for each result.
   */
  private class AirportReservationFlow(
    private val source: Flow<AirportFacilityDTO>,
    private val repository: ReservationRepository,
    private val dto: ReservationDTO
  ) : Flow<ReservationEntity> {
    override suspend fun collect(collector: FlowCollector<ReservationEntity>) {
      source.collect(AirportResultCollector(collector, repository, dto))
    }

    private class AirportResultCollector(
      private val collector: FlowCollector<ReservationEntity>,
      private val repository: ReservationRepository,
      private val dto: ReservationDTO
    ) : FlowCollector<AirportFacilityDTO> {
      override suspend fun emit(value: AirportFacilityDTO) {
        // Only the first facility in the results is used, and the airport code is passed through;
        // an empty results list makes first() throw.
        val reservationEntity = repository.attachRelationsAndSaveFor(
          dto.toReservationEntity(value.results.first().toFacilityEntity(), airportCode = value.airport.code)
        )
        collector.emit(reservationEntity)
      }
    }
  }

  // Uses the stored facility when present; otherwise loads it by reservation type before saving.
  suspend fun FlowCollector<ReservationEntity>.emitReservations(
    dto: ReservationDTO, repository: ReservationRepository
  ) {
    // The DTO must have a facility id; a null id throws before any lookup.
    val facilityId = dto.facilityId!!
    val existingFacility = repository.getFacilityById(facilityId)
    if (existingFacility == null) {
      val vehicleInfo = dto.vehicle?.info
      // Without vehicle info, the searches treat the vehicle as not oversize and send no vehicle
      // info id.
      val isOversize = vehicleInfo?.isOversize ?: false
      val vehicleInfoId = vehicleInfo?.id

      when (dto.reservationType) {
        ReservationTypeDTO.MONTHLY -> {
          val startDate = dto.starts
          // A monthly reservation without a start date emits nothing, since the rates request
          // needs the start time in millis.
          if (startDate != null) {
            // Results are narrowed to Spot items; any other item type the search emits is dropped.
            getMonthlyFacilitySpots(
              facilityId = facilityId,
              options = RatesRequestOptionsBuilder.forMonthlySpot(
                searchId = UUID.randomUUID().toString(),
                actionId = UUID.randomUUID().toString(),
                searchText = dto.city?.title ?: "",
                startDateMillis = startDate.time,
                ixleLixAnalytics = repository.ixlelixAnalytics
              ),
              creditCardRepository = repository.creditCardRepository,
              searchRepository = repository.searchRepository,
              destinationLat = dto.city?.latitude,
              destinationLng = dto.city?.longitude
            ).filterIsInstance<Spot>().collect(MonthlySpotCollector(repository, dto, this))
          }
        }

        // The airport search uses no dates; it keys on facility, the oversize flag as text and the
        // vehicle info id, and saved entities reach this collector through
        // ReservationEntityCollector.
        ReservationTypeDTO.AIRPORT ->
          repository.searchRepository
            .getAirportFacilitySearchResponse(
              facilityId = facilityId,
              fingerprint = "",
              searchID = UUID.randomUUID().toString(),
              sessionID = UUID.randomUUID().toString(),
              isOversize = isOversize.toString(),
              vehicleInfoId = vehicleInfoId
            )
            .let { AirportReservationFlow(it.filterIsInstance<AirportFacilityDTO>(), repository, dto) }
            .collect(ReservationEntityCollector(this))

        else -> {
          val startDate = dto.starts
          val endDate = dto.ends
          // Every type other than monthly and airport needs both start and end dates; if either is
          // missing, nothing is emitted.
          if (startDate != null && endDate != null) {
            // Each date is copied into a fresh Calendar, and the search action is always SEARCH.
            getTransientFacilitySpots(
              facilityId = facilityId,
              options = RatesRequestOptionsBuilder.forGetSpotForFacilityCall(
                searchId = UUID.randomUUID().toString(),
                actionId = UUID.randomUUID().toString(),
                action = SearchAction.SEARCH,
                startDate = Calendar.getInstance().apply { time = startDate },
                endDate = Calendar.getInstance().apply { time = endDate },
                ixleLixAnalytics = repository.ixlelixAnalytics,
                vehicleInfoId = vehicleInfoId
              ),
              creditCardRepository = repository.creditCardRepository,
              searchRepository = repository.searchRepository,
              destinationLat = dto.city?.latitude,
              destinationLng = dto.city?.longitude
            ).collect(DailySpotCollector(repository, dto, this))
          }
        }
      }
    } else {
      // A stored facility skips every search, so exactly one entity is saved and emitted.
      emit(
        repository.attachRelationsAndSaveFor(
          dto.toReservationEntity(existingFacility)
        )
      )
    }
  }

}
