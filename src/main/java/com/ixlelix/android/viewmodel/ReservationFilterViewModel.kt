/*
 * Exposes the chosen reservation filter and the repository's filter type as read-only StateFlows.
 * The filter starts as ALL and changes only through setFilter. The filter type starts as Regular
 * and is replaced by each value from observeTestReservations, collected in viewModelScope while
 * the ViewModel lives.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlelix.model.ReservationFilter
import com.ixlelix.model.ReservationFilterType
import com.ixlelix.repository.ReservationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class ReservationFilterViewModel @Inject constructor(repository: ReservationRepository): ViewModel() {

    private val mutableFilter = MutableStateFlow(ReservationFilter.ALL)
    val filter: StateFlow<ReservationFilter> = mutableFilter

    private val mutableFilterType = MutableStateFlow<ReservationFilterType>(ReservationFilterType.Regular())
    val filterType: StateFlow<ReservationFilterType> = mutableFilterType

    init {
        repository.observeTestReservations()
            .onEach {
                mutableFilterType.value = it
            }
            .launchIn(viewModelScope)
    }

    fun setFilter(filter: ReservationFilter) {
        // Setting the current filter again does nothing, so observers get no new emission.
        if (filter == mutableFilter.value) return
        mutableFilter.value = filter
    }
}
