/*
 * UI event for showing a rental's parking pass; the access key may be null.
 */
package app.checkout.event

import ui.UiEvent

data class LaunchParkingPass(
    val rentalId: Long,
    val accessKey: String?,
) : UiEvent
