/*
 * A Parcelable list entry with a title and an optional icon resource id, written to and read from
 * a Parcel in the same field order.
 */
package com.ixlelix.android.model

import android.os.Parcel
import android.os.Parcelable

data class SingleActionItem(
    val title: String,
    val iconResId: Int? = null
) : Parcelable {

    /**
     * Reads back in writeToParcel's order; the title must be non-null, and a null icon id is
     * restored as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // writeValue keeps a null id across the round trip, which writeInt could not.
        parcel.writeValue(iconResId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SingleActionItem> {

        override fun createFromParcel(parcel: Parcel): SingleActionItem =
            SingleActionItem(parcel)

        override fun newArray(size: Int): Array<SingleActionItem?> = arrayOfNulls(size)
    }
}
