/*
 * Carries a vehicle's id, oversize flag, make, model and description as a Parcelable, so it can be
 * passed between Android components through a Parcel.
 */
package com.ixlelix.android.model

import android.os.Parcel
import android.os.Parcelable

data class VehicleInfo(
    val id: Long = 0,
    val isOversize: Boolean = false,
    val make: String = "",
    val model: String = "",
    val description: String = ""
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one order
     * without the other misreads every field; a null string becomes "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // Parcel has no boolean write here, so the flag is written as byte 1 or 0 and read back as
        // true for any nonzero byte.
        parcel.writeByte(if (isOversize) 1 else 0)
        parcel.writeString(make)
        parcel.writeString(model)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VehicleInfo> {
        override fun createFromParcel(parcel: Parcel): VehicleInfo {
            return VehicleInfo(parcel)
        }

        override fun newArray(size: Int): Array<VehicleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
