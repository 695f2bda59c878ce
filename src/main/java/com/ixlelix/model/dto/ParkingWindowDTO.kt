/*
 * Carries a parking window's nullable start and end strings through Android Parcels, written and
 * read back in the same order.
 */
package com.ixlelix.model.dto

import android.os.Parcel
import android.os.Parcelable

data class ParkingWindowDTO(
    val starts: String?,
    val ends: String?
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel wrote them; swapping either side would swap
     * starts and ends.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(starts)
        parcel.writeString(ends)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParkingWindowDTO> {
        override fun createFromParcel(parcel: Parcel): ParkingWindowDTO {
            return ParkingWindowDTO(parcel)
        }

        override fun newArray(size: Int): Array<ParkingWindowDTO?> {
            return arrayOfNulls(size)
        }
    }
}
