/*
 * Defines a closed set of facility actions. BookNow and ViewDetails carry a facility id with start
 * and end Calendars, while RemoveFavorite carries only the id.
 */
package app.actions

import mvi.Action2
import java.util.Calendar

sealed class FacilityAction : Action2 {

    data object Initial : FacilityAction()

    data class BookNow(val facilityId: Long, val start: Calendar, val end: Calendar) : FacilityAction()

    data class ViewDetails(val facilityId: Long, val start: Calendar, val end: Calendar) : FacilityAction()

    data class RemoveFavorite(val facilityId: Long): FacilityAction()
}
