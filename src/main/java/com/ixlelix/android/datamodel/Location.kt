/*
 * Holds coordinates read from JSON keys "lat" and "lng".
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

/**
 * The property named long is filled from the "lng" key.
 */
data class Location (
        @SerializedName("lat") val lat: Double,
        @SerializedName("lng") val long : Double
)
