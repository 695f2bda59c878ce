/*
 * Builds the day-range and time-range text shown for facility opening periods, and maps airport
 * transportation types to a label and icon. FacilityOperatingPeriodEntity and
 * FacilityOperatingPeriodModel get matching sets of functions with the same logic: the hours text
 * joins the day range and the time range with a space, and the time range relies on
 * formatTimeString and is24Hours. The alwaysOpen flag passed in overrides both halves.
 */
package app.reservation.notify

import android.content.Context
import android.text.format.DateFormat
import app.model2.FacilityOperatingPeriodModel
import app.res2.AppDrawables
import app.res2.ResourceIds2
import com.ixlelix.android.datamodel.AirportServiceInfo
import com.ixlelix.android.datamodel.AirportTransportationInfo
import com.ixlelix.android.datamodel.TransportationType
import com.ixlelix.android.model.FacilityOperatingPeriodEntity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Parses a time in HH:mm:ss form and rewrites it in the device's clock style, so 13:30:00 becomes
 * 13:30 or 1:30 PM; on a parse or pattern error the input is returned unchanged.
 */
private fun formatTimeString(string: String, is24Hour: Boolean): String {
    try {
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(string)
        return if (sdf != null) {
            val pattern = if (is24Hour) "HH:mm" else "h:mm a"
            SimpleDateFormat(pattern, Locale.getDefault()).format(sdf) ?: string
        } else string
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    } catch (e: ParseException) {
        // Input not in "HH:mm:ss" form is logged and the input string is kept.
        e.printStackTrace()
    }
    return string
}

fun FacilityOperatingPeriodEntity.getFacilityHoursText(context: Context, alwaysOpen: Boolean): String {
    // With alwaysOpen the time range is empty, so the result ends in a trailing space after the
    // always-open label.
    return getFacilityDayRange(context, alwaysOpen) + " "+ getFacilityTimeRange(context, alwaysOpen)
}

fun FacilityOperatingPeriodModel.getPeriodHoursText(context: Context, alwaysOpen: Boolean): String {
    return getPeriodDayRange(context, alwaysOpen) + " " + getPeriodTimeRange(context, alwaysOpen)
}

fun FacilityOperatingPeriodEntity.getFacilityDayRange(context: Context, alwaysOpen: Boolean): String {
    // Days read as "first - last:" and collapse to "first:" when both are equal; alwaysOpen then
    // replaces either form with a resource string.
    var days = firstDay + " - " + lastDay + ":"
    if (firstDay == lastDay) days = firstDay + ":"
    if (alwaysOpen) {
        days = context.getString(ResourceIds2.always_open_days)
    }
    return days
}

fun FacilityOperatingPeriodModel.getPeriodDayRange(context: Context, alwaysOpen: Boolean): String {
    var days = firstDay + " - " + lastDay + ":"
    if (firstDay == lastDay) days = firstDay + ":"
    if (alwaysOpen) {
        days = context.getString(ResourceIds2.always_open_days)
    }
    return days
}

fun FacilityOperatingPeriodEntity.getFacilityTimeRange(context: Context, alwaysOpen: Boolean): String {
    if (alwaysOpen) {
        return ""
    }
    // A period that both starts and ends at midnight is shown as open all day instead of as a
    // midnight-to-midnight range.
    return if (is24Hours()) {
        context.getString(ResourceIds2.open_all_day)
    } else {
        // The 12- or 24-hour choice follows the system setting for this context.
        val is24HourFormat = DateFormat.is24HourFormat(context)
        "${formatTimeString(startTime, is24HourFormat)} - ${formatTimeString(endTime, is24HourFormat)}"
    }
}

fun FacilityOperatingPeriodModel.getPeriodTimeRange(context: Context, alwaysOpen: Boolean): String {
    if (alwaysOpen) {
        return ""
    }
    return if (is24Hours()) {
        context.getString(ResourceIds2.open_all_day)
    } else {
        val is24HourFormat = DateFormat.is24HourFormat(context)
        "${formatTimeString(startTime, is24HourFormat)} - ${formatTimeString(endTime, is24HourFormat)}"
    }
}

fun AirportTransportationInfo.getAirportServiceInfo(context: Context): AirportServiceInfo =
    when(type) {
        TransportationType.CURBSIDE_VALET -> AirportServiceInfo(context.getString(ResourceIds2.transportation_curbside_valet), AppDrawables.ic_transportation)
        TransportationType.ON_DEMAND_SHUTTLE -> AirportServiceInfo(context.getString(ResourceIds2.transportation_on_demand_shuttle), AppDrawables.ic_shuttle)
        TransportationType.PUBLIC_TRANSIT -> AirportServiceInfo(context.getString(ResourceIds2.transportation_public_transit), AppDrawables.ic_transportation)
        TransportationType.TAXI -> AirportServiceInfo(context.getString(ResourceIds2.transportation_taxi), AppDrawables.ic_transportation)
        // Scheduled shuttles are labelled with their own frequency description rather than a fixed
        // resource string; unmatched types fall back to the other-transportation label with the
        // shuttle icon.
        TransportationType.SCHEDULED_SHUTTLE -> AirportServiceInfo(frequencyDescription(), AppDrawables.ic_shuttle)
        else -> AirportServiceInfo(context.getString(ResourceIds2.transportation_other), AppDrawables.ic_shuttle)
    }

private fun FacilityOperatingPeriodEntity.is24Hours(): Boolean =
    startTime == "00:00:00" && endTime == "00:00:00"

private fun FacilityOperatingPeriodModel.is24Hours(): Boolean =
    startTime == "00:00:00" && endTime == "00:00:00"
