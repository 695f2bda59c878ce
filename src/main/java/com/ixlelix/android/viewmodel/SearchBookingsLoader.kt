/*
 * Searches transient spots for one facility over the start-to-end window and hands each result to
 * a SelectedSpotCollector. Loading is shown when collection starts. The completion handler is
 * chained before catch, so it still sees a failure before the catch handler receives it together
 * with start and end. The view model supplies the card and search repositories and receives every
 * UI update.
 */
package com.ixlelix.android.viewmodel

import app.model2.FacilityModel
import app.model2.ReservationModel
import com.ixlelix.android.ui.DatesSelected
import com.ixlelix.extensions.getTransientFacilitySpots
import com.ixlelix.model.PowerBookingTime
import java.util.Calendar
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class SearchBookingsLoader(
  private val facility: FacilityModel,
  private val map: Map<*,*>,
  private val homeViewModel: HomeViewModel,
  private val start: Calendar,
  private val end: Calendar,
  private val reservation: ReservationModel,
  private val list: List<*>,
  private val query: String,
  private val datesSelected: DatesSelected
) {
  suspend fun load() {
    val facilityId = facility.facilityId
    val vehicle = reservation.vehicle
    val time = PowerBookingTime(start, end)
    // A reservation without a vehicle is searched as not oversize and with a null vehicleInfoId.
    getTransientFacilitySpots(
      facilityId,
      map,
      homeViewModel.creditCardRepository,
      homeViewModel.searchRepository,
      start,
      end,
      facility.latitude,
      facility.longitude,
      vehicle?.isOversize ?: false,
      list,
      time,
      vehicleInfoId = vehicle?.vehicleInfoId,
      query = query
    )
      .onStart(ShowLoadingOnStartAlt(homeViewModel))
      .onCompletion(HideLoadingOnErrorAlt(homeViewModel))
      .catch(ShowDatesOnErrorAlt(homeViewModel, start, end))
      .collect(
        SelectedSpotCollector(
          homeViewModel = homeViewModel,
          reservation = reservation,
          datesSelected = datesSelected,
          start = start,
          end = end,
          facility = facility
        )
      )
  }
}
