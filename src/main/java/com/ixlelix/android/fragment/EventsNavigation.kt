/*
 * Builds navigation Directions to the events screen through Actions.factory, taking a mode, an
 * optional event id and a parker-perspective flag, or using the default route.
 */
package com.ixlelix.android.fragment

import navigation.Directions
import app.res2.Actions
import res.ResourceIds

abstract class EventsNavigation {
    companion object {
        fun create(mode: Int = ResourceIds.eventsDefaultMode, eventId: String? = null, parkerPerspective: Boolean = false): Directions {
            return Actions.factory.actionToEvents(mode, eventId, parkerPerspective)
        }

        fun createDefault(): Directions {
            return Actions.factory.actionToEventsDefault()
        }
    }
}
