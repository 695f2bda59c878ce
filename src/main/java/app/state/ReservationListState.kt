/*
 * List screen state, either still loading or loaded with a list whose element type is left open.
 */
package app.state

import ui.UiState

sealed class ReservationListState : UiState {
    object Loading : ReservationListState()

    /**
     * Plain class with hand-written equality, so two loaded states are equal when their lists hold
     * equal elements in the same order.
     */
    class ReservationListLoadedState(val reservationList: List<*>) : ReservationListState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ReservationListLoadedState) {
                return false
            }
            if (reservationList != other.reservationList) {
                return false
            }
            return true
        }

        /**
         * Hashes only the list, matching equals, so equal states always give equal hashes.
         */
        override fun hashCode(): Int {
            return reservationList.hashCode()
        }

        override fun toString(): String {
            return "ReservationListLoadedState(reservationList=$reservationList)"
        }
    }
}
