package app.checkout.event

import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import ui.UiEvent

/**
 * An event was chosen: its parking is searched on the map, around its destination.
 */
class MapLaunchEvent(val event: EventDTO, val destination: DestinationDTO) : UiEvent
