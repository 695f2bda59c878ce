/*
 * Immutable view state holding a start and end date, their time zone, and three boolean flags.
 */
package app.state

import java.util.Date
import java.util.TimeZone

class DateRangeParams(
    val isFlexible: Boolean,
    val isOnlyAvailable: Boolean,
    val isValidated: Boolean,
    val start: Date,
    val end: Date,
    val timeZone: TimeZone
) : BaseViewState2()
