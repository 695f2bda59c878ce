package com.ixlelix.android.fragment

import android.content.Context
import com.ixlelix.android.R
import com.ixlelix.android.ui.search.VehicleFilter

// The vehicle chip's label and banner text of the results list and map (moved here from
// SearchResultsMapFragment's companion, so that the list has them while the map stays out).

private fun String.ellipsize(): String {
    // Keeps the first 6 characters and adds an ellipsis only if the text was longer, so
    // "ABC1234" becomes "ABC123…".
    val shortString = take(6)
    return if (shortString != this) "$shortString…" else shortString
}

fun VehicleFilter.bannerText(context: Context): String? {
    return if (this is VehicleFilter.AddVehicle) {
        context.getString(R.string.choose_vehicle_add_vehicle)
    } else if (this is VehicleFilter.EditVehicle) {
        context.getString(R.string.edit_vehicle)
    } else if (this is VehicleFilter.OversizeVehicle) {
        context.getString(
            R.string.oversize_vehicle_title,
            vehicle?.description
        )
    } else {
        null
    }
}

fun VehicleFilter.chipLabel(context: Context): String {
    return if (vehicle?.isUnlisted == true) {
        context.getString(R.string.vehicle_unlisted)
    } else if (this is VehicleFilter.AddVehicle) {
        context.getString(R.string.vehicles_add)
    } else if (this is VehicleFilter.EditVehicle) {
        vehicle?.licensePlateNumber?.ellipsize() ?: ""
    } else if (this is VehicleFilter.OversizeVehicle || this is VehicleFilter.StandardVehicle) {
        // A null vehicle or description gives an empty label.
        vehicle?.description?.ellipsize() ?: ""
    } else {
        ""
    }
}
