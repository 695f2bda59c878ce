package com.ixlelix.android.fragment

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import app.model2.ReservationModel

/**
 * Collects the upcoming reservations and shows them on the home page,
 * hiding the section when there are none.
 */
internal class UpcomingReservationsCollector(private val host: HomeFragment2) : FlowCollector<List<ReservationModel>> {

    /**
     * Every emission replaces the whole list shown in the adapter.
     */
    override suspend fun emit(value: List<ReservationModel>) = renderUpcomingReservations(value)

    private fun renderUpcomingReservations(upcomingReservations: List<ReservationModel>) {
        // When the list is empty, both the header and the list are hidden, but the adapter still
        // receives the empty list so old cards are cleared.
        val hasUpcoming = upcomingReservations.isNotEmpty()
        val binding = host.bindingForHome
        binding.tvUpcomingReservations.isVisible = hasUpcoming
        binding.rvUpcomingReservations.isVisible = hasUpcoming
        host.upcomingAdapter.submitList(upcomingReservations)
    }
}
