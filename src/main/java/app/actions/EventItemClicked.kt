package app.actions

import com.ixlelix.android.model.EventListItem
import mvi.Action2

/**
 * An event of the events list was tapped.
 */
class EventItemClicked(val eventListItem: EventListItem) : Action2
