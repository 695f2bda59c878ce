/*
 * MVI states for reservations: an empty one, and one carrying the loaded reservation list.
 */
package com.ixlelix.android.ui.wallet

import Ya.MviState

sealed class SelfServiceHelpState : MviState {
    object EmptyReservationListState : SelfServiceHelpState()
    data class ReservationListLoadedState(val reservationList: List<ReservationDTO>) :
        SelfServiceHelpState()
}
