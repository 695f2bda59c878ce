/*
 * Lists the kinds of address a facility address can be tagged with; Gson picks each constant by
 * its SerializedName, and type repeats that string for use in code.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * When Gson reads a string that matches no SerializedName here, it yields null for that element
 * rather than failing.
 */
enum class FacilityAddressTypeResponse(val type: String) {
  @SerializedName("default_vehicle_entrance") DEFAULT_VEHICLE_ENTRANCE("default_vehicle_entrance"),
  @SerializedName("physical") PHYSICAL("physical"),
  @SerializedName("search") SEARCH("search"),
  @SerializedName("vehicle_entrance") VEHICLE_ENTRANCE("vehicle_entrance"),
  @SerializedName("walking_distance") WALKING_DISTANCE("walking_distance"),
}
