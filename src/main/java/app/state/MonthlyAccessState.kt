/*
 * Monthly access state: step strings, fine print, reservation id and a visibility flag.
 */
package app.state

import ui.UiState

data class MonthlyAccessState(
        val steps: List<String>,
        val finePrint: String,
        val reservationId: Long,
        val isReceiveAccessVisible: Boolean) : UiState
