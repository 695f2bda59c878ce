package com.ixlelix.android.viewmodel

import app.analytics.EventTracker
import kotlinx.coroutines.flow.FlowCollector

class BookingToggleCollector(
  private val homeViewModel: HomeViewModel,
  private val toggled: Boolean,
  private val facilityId: Long,
  private val entryPoint: EventTracker.EntryPoint
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) = emitState(value)

  suspend fun emitState(value: Boolean) {
    // The loading state is set from toggled, not from the emitted value, which is ignored.
    homeViewModel.view?.setLoading(toggled)
    // When untoggled only the shortcut tap is tracked; otherwise the times-parked count for
    // facilityId is looked up and sent with the quick action event.
    if (!toggled) {
      homeViewModel.ixleLixAnalytics.trackShortcutTapped(entryPoint)
    } else {
      val timesParked = homeViewModel.getFacilityTimesParkedUseCase(facilityId)
      homeViewModel.ixleLixAnalytics.trackQuickAction(entryPoint, timesParked)
    }
  }
}
