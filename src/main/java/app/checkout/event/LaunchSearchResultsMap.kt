/*
 * A single UI event pairing an event record with its destination.
 */
package app.checkout.event

import ui.UiEvent
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO

data class LaunchSearchResultsMap(
    val event: EventDTO,
    val destination: DestinationDTO,
) : UiEvent
