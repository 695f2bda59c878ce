/*
 * Holds a parking window's starts and ends strings, which Gson parses from JSON, so that it can
 * travel in an Android Parcel. It is written to and read back from the Parcel field by field in
 * one fixed order.
 */
package com.ixlelix.android.network.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ParkingWindowResponse(
    @SerializedName("starts") var starts: String? = null,
    @SerializedName("ends") var ends: String? = null
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes, so swapping these lines would swap starts and
     * ends.
     */
    constructor(parcel: Parcel) : this() {
        starts = parcel.readString()
        ends = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(starts)
        parcel.writeString(ends)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParkingWindowResponse> {
        override fun createFromParcel(parcel: Parcel): ParkingWindowResponse {
            return ParkingWindowResponse(parcel)
        }

        override fun newArray(size: Int): Array<ParkingWindowResponse?> {
            return arrayOfNulls(size)
        }
    }
}
