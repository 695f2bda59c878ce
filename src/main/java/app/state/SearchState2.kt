package app.state

import ui.UiState

sealed class SearchState2: UiState {
    // This class is for showing an error view to the user.
    data class ErrorState(val errorMsg: Int) : SearchState2()

    data class EventListState(val events: List<Any>, val title: String, val dateString: String, val isPrevButtonVisible: Boolean,
                         val isNextButtonVisible: Boolean, val isFindNonEventParkingVisible: Boolean, val isEmptyStateVisible: Boolean = events.isEmpty()) : SearchState2()

    data object LoadingState : SearchState2()
}
