/*
 * Holds a flag with a title, a type code, a description and an optional icon. It is written to a
 * Parcel field by field, and the Parcel constructor reads the fields back in that same order.
 */
package com.ixlelix.android.datamodel

import android.os.Parcel
import android.os.Parcelable

data class VisualFlag(
    val title: String,
    val type: String,
    val description: String,
    val icon: String? = null
) : Parcelable {

    /**
     * Set once at construction from type. It is not parcelled, but it is recomputed when a
     * parcelled flag is rebuilt.
     */
    val isOfficialParking = type == TYPE_OFFICIAL_PARKING

    /**
     * A null in any of the three required strings comes back as an empty string, while icon stays
     * nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(description)
        parcel.writeString(icon)
    }

    companion object {
        const val TYPE_BEST_VALUE = "best_value"
        const val TYPE_HIGHEST_RATED = "highest_rated"
        const val TYPE_SHORTEST_WALK = "shortest_walk"
        const val TYPE_OFFICIAL_PARKING = "official_parking"

        @JvmField
        val CREATOR: Parcelable.Creator<VisualFlag> = object : Parcelable.Creator<VisualFlag> {
            override fun createFromParcel(parcel: Parcel): VisualFlag = VisualFlag(parcel)
            override fun newArray(size: Int): Array<VisualFlag?> = arrayOfNulls(size)
        }
    }
}
