/*
 * Formats an OperationPeriod as day text and hours text joined by a space, with always-open and
 * 24/7 periods replaced by resource strings.
 */
package app.reservation.notify

import android.content.Context
import app.res2.ResourceIds2
import com.ixlelix.android.datamodel.OperationPeriod

fun OperationPeriod.getOperatingPeriodSummary(context: Context): String {
    return "${getDaysText(context)} ${getHoursText(context)}"
}

fun OperationPeriod.getDaysText(context: Context): String {
    var days = "${getStartDay()} - ${getEndDay()}:"
    // The range collapses to one day only when both the numeric and the string forms of the days
    // match.
    if (startDayInt == endDayInt && endDayString == startDayString) days = "${getStartDay()}:"
    if (isAlwaysOpen()) {
        days = context.getString(ResourceIds2.always_open_days)
    }
    return days
}

fun OperationPeriod.getHoursText(context: Context): String {
    if (isAlwaysOpen()) {
        return ""
    }
    return if (is247()) context.getString(ResourceIds2.open_all_day) else "${getStartTimeFormatted(context)} - ${getEndTimeFormatted(context)}"
}
