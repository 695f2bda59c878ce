/*
 * Holds an airport record that Gson fills from JSON by its SerializedName keys, and lets the
 * record pass between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order, and CREATOR connects that constructor to
 * the framework.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class Airport : Parcelable {

    @SerializedName("name")
    var airportName: String? = null
    @SerializedName("iata_code")
    var iataCode: String? = null
    @SerializedName("city")
    var city: String? = null
    @SerializedName("google_place_ids")
    var placeIds: MutableList<String>? = null
    @SerializedName("latitude")
    var latitude: Float? = null
    @SerializedName("longitude")
    var longitude: Float? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.airportName)
        dest.writeString(this.iataCode)
        dest.writeString(this.city)
        dest.writeStringList(this.placeIds)
        // A null coordinate is written as 0f, so after a round trip it reads back as 0f instead of
        // null.
        dest.writeFloat(this.latitude ?: 0f)
        dest.writeFloat(this.longitude ?: 0f)
    }

    private constructor(`in`: Parcel) {
        this.airportName = `in`.readString()
        this.iataCode = `in`.readString()
        this.city = `in`.readString()
        // Returns null when a null list was written, so a missing placeIds stays null.
        this.placeIds = `in`.createStringArrayList()
        this.latitude = `in`.readFloat()
        this.longitude = `in`.readFloat()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Airport> = object : Parcelable.Creator<Airport> {
            override fun createFromParcel(source: Parcel): Airport {
                return Airport(source)
            }

            override fun newArray(size: Int): Array<Airport?> {
                return arrayOfNulls(size)
            }
        }
    }
}
