/*
 * Event record that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. Keys absent from the JSON keep the property defaults of 0 or null. The parcel
 * constructor must read fields in the order writeToParcel writes them, and CREATOR rebuilds
 * instances from a Parcel.
 */
package com.ixlelix.android.network.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class EventResponse() : Parcelable {
    @SerializedName("id") var id: Long = 0
    @SerializedName("title") var title: String? = null
    @SerializedName("starts") var starts: String? = null
    @SerializedName("ends") var ends: String? = null
    @SerializedName("destination_id") var destinationId: Long = 0
    @SerializedName("parking_window") var parkingWindow: ParkingWindowResponse? = null

    /**
     * A read out of order would shift later fields onto the wrong bytes; parkingWindow needs its
     * class loader to be resolved.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        title = parcel.readString()
        starts = parcel.readString()
        ends = parcel.readString()
        destinationId = parcel.readLong()
        parkingWindow = parcel.readParcelable(ParkingWindowResponse::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(starts)
        parcel.writeString(ends)
        parcel.writeLong(destinationId)
        parcel.writeParcelable(parkingWindow, 1)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "Event(id=$id, title=$title, starts=$starts, ends=$ends, destinationId=$destinationId, parkingWindow=$parkingWindow)"
    }

    /**
     * The companion must be named CREATOR for Android to find it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<EventResponse> {
        override fun createFromParcel(parcel: Parcel): EventResponse = EventResponse(parcel)

        override fun newArray(size: Int): Array<EventResponse?> = arrayOfNulls(size)
    }
}
