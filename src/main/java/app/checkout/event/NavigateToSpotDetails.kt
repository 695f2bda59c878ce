/*
 * A UiEvent holding a facility id, a Calendar start and end, and two string ids.
 */
package app.checkout.event

import ui.UiEvent
import java.util.Calendar

data class NavigateToSpotDetails(
  val facilityId: Long,
  val start: Calendar,
  val end: Calendar,
  val searchId: String,
  val actionId: String
) : UiEvent
