/*
 * Stores a work address with coordinates, built either from place details or from a Parcel. The
 * place constructor splits the formatted address on comma-space and maps the parts to street,
 * city, state and zipcode. The Parcel path reads the six fields in the order writeToParcel writes
 * them. The fields are mutable and are filled in after the no-arg primary constructor runs.
 */
package com.ixlelix.android.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.ixlelix.android.datamodel.dto.GooglePlaceDetailsDTO

data class WorkAddress(
    var city: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var state: String = "",
    var streetAddress: String = "",
    var zipcode: String = ""
) : Parcelable {

    constructor(place: GooglePlaceDetailsDTO) : this() {
        // For "A, B, C D, E" the parts give street A, city B, state C and zipcode D. Any parts
        // after the third are ignored.
        val addresses = place.formattedAddress.split(", ")
        latitude = place.geometry.location.lat
        longitude = place.geometry.location.long
        //The address can be formatted in different ways
        if (addresses.size >= 3) {
            streetAddress = addresses.get(0)
            city = addresses.get(1)
            // Expects "STATE ZIP" in the third part; with no space there, zipcode is left
            // empty.
            val stateZip = addresses.get(2).split(" ")
            zipcode = stateZip.getOrElse(1) { "" }
            state = stateZip.get(0)
        } else {
            // With fewer than three parts, the whole formatted address is copied into city, state
            // and zipcode alike.
            streetAddress = addresses.first()
            city = place.formattedAddress
            state = place.formattedAddress
            zipcode = place.formattedAddress
        }
    }

    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readDouble(),
        source.readDouble(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(city)
        writeDouble(latitude)
        writeDouble(longitude)
        writeString(state)
        writeString(streetAddress)
        writeString(zipcode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkAddress> = object : Parcelable.Creator<WorkAddress> {
            override fun createFromParcel(source: Parcel): WorkAddress = WorkAddress(source)
            override fun newArray(size: Int): Array<WorkAddress?> = arrayOfNulls(size)
        }
    }
}
