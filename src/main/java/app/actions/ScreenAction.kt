/*
 * Defines screen actions: back press, initial load of a reservation by id with an optional access
 * key, and viewing the parking pass.
 */
package app.actions

import mvi.Action2 as Action

sealed class ScreenAction : Action {
    data object OnBackPress : ScreenAction() {
        override fun toString() = "OnBackPress"
    }

    data class OnInitialLoad(
        val reservationId: Long,
        val accessKey: String?
    ) : ScreenAction()

    data object OnViewParkingPassButtonClick : ScreenAction() {
        override fun toString() = "OnViewParkingPassButtonClick"
    }
}
