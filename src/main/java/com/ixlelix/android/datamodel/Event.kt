/*
 * Holds an event that Gson fills from JSON and carries it between Android components as a
 * Parcelable, with its ParkingWindow nested as a Parcelable of its own. The Parcel constructor
 * must read the fields in the exact order writeToParcel writes them, or later fields read the
 * wrong bytes.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class Event() : Parcelable {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("starts")
    var starts: String? = null

    @SerializedName("ends")
    var ends: String? = null

    @SerializedName("destination_id")
    var destinationId: Long = 0

    @SerializedName("parking_window")
    var parkingWindow: ParkingWindow? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        title = parcel.readString()
        starts = parcel.readString()
        ends = parcel.readString()
        destinationId = parcel.readLong()
        // The ParkingWindow class loader is passed so the creator of the nested Parcelable can be
        // found; a window written as null reads back as null.
        parkingWindow = parcel.readParcelable(ParkingWindow::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(starts)
        parcel.writeString(ends)
        parcel.writeLong(destinationId)
        parcel.writeParcelable(parkingWindow, 1)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Event(id=$id, title=$title, starts=$starts, ends=$ends, destinationId=$destinationId, parkingWindow=$parkingWindow)"
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which the framework
     * looks up to rebuild Events.
     */
    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            return Event(parcel)
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }
}
