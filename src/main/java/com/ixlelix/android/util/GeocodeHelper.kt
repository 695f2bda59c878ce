package com.ixlelix.android.util

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import javax.inject.Inject

/**
 * Looks addresses up with the platform geocoder.
 */
class GeocodeHelper @Inject constructor(private val context: Context) {

    /**
     * The first address at [location], or null when the geocoder finds none or is unavailable.
     */
    @Suppress("DEPRECATION")
    suspend fun reverseGeocode(location: LatLng): Address? = withContext(Dispatchers.IO) {
        try {
            Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        } catch (e: IOException) {
            null
        }
    }

    /**
     * The first address the geocoder finds for [address], or null when it finds none or is
     * unavailable.
     */
    @Suppress("DEPRECATION")
    suspend fun forwardGeocodeSync(address: String): Address? = withContext(Dispatchers.IO) {
        try {
            Geocoder(context).getFromLocationName(address, 1)?.firstOrNull()
        } catch (e: IOException) {
            null
        }
    }

    /** Whether [address] lies in the United States or Canada, the countries the app serves. */
    fun isInUsOrCanada(address: Address): Boolean = address.countryCode == "US" || address.countryCode == "CA"
}
