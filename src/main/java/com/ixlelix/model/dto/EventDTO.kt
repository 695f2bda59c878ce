/*
 * An event with its times as strings and an optional parking window, made Parcelable by hand.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR builds
 * instances through that constructor.
 */
package com.ixlelix.model.dto

import android.os.Parcel
import android.os.Parcelable

data class EventDTO(
    val id: Long,
    val title: String?,
    val starts: String?,
    val ends: String?,
    val destinationId: Long,
    val parkingWindow: ParkingWindowDTO?
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readParcelable(ParkingWindowDTO::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(starts)
        parcel.writeString(ends)
        parcel.writeLong(destinationId)
        // A null parkingWindow is written as null and read back as null by the Parcel constructor.
        parcel.writeParcelable(parkingWindow, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventDTO> {
        override fun createFromParcel(parcel: Parcel): EventDTO {
            return EventDTO(parcel)
        }

        /**
         * The slots stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<EventDTO?> {
            return arrayOfNulls(size)
        }
    }
}
