/*
 * Holds a parking window's start and end strings and implements Parcelable, so it can be passed
 * between Android components.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ParkingWindow(
    @SerializedName("starts")
    var starts: String? = null,
    @SerializedName("ends")
    var ends: String? = null
) : Parcelable {

    /**
     * Reads starts then ends, the same order writeToParcel writes them; changing either order
     * swaps the fields.
     */
    constructor(parcel: Parcel) : this() {
        starts = parcel.readString()
        ends = parcel.readString()
    }

    /**
     * Returns zero because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(starts)
        parcel.writeString(ends)
    }

    /**
     * Must be named CREATOR so Android finds it as the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<ParkingWindow> {
        override fun createFromParcel(parcel: Parcel): ParkingWindow {
            return ParkingWindow(parcel)
        }

        override fun newArray(size: Int): Array<ParkingWindow?> {
            return arrayOfNulls(size)
        }
    }
}
