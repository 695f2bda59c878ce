/*
 * Holds one amenity of a rate. Gson fills it from JSON, where the icon and sort order fields use
 * snake_case keys, and it travels between Android components as a Parcelable. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.ixlelix.android.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RateAmenity(
    @SerializedName("icon_url") val iconUrl: String? = null,
    val name: String = "",
    val slug: String = "",
    val visible: Boolean = true,
    @SerializedName("sort_order") val sortOrder: Int = -1
) : Parcelable {
    companion object {
        /**
         * These are known slug strings for comparing with slug. SELF_PARK uses a hyphen, while the
         * others use underscores or single words.
         */
        const val ALLEY_ACCESS = "alley_access"
        const val AIRPORT_SHUTTLE = "shuttle"
        const val CAR_WASH = "car_wash"
        const val COVERED = "covered"
        const val EV_CHARGING = "ev"
        const val INSTANT_ACCESS = "immediate_parking"
        const val MOBILE = "mobile"
        const val PAVED = "paved"
        const val SELF_PARK = "self-park"
        const val VALET = "valet"
        const val WHEELCHAIR_ACCESSIBLE = "wheelchair"
        const val TOUCHLESS = "touchless"
        const val IN_AND_OUT = "in_out"
        const val ON_SITE_STAFF = "attendant"

        @JvmField
        val CREATOR = object : Parcelable.Creator<RateAmenity> {
            override fun createFromParcel(parcel: Parcel) = RateAmenity(parcel)
            override fun newArray(size: Int) = arrayOfNulls<RateAmenity>(size)
        }
    }

    /**
     * A null name or slug read from the parcel falls back to an empty string, as the defaults do.
     * Any nonzero byte decodes visible as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(name)
        parcel.writeString(slug)
        // Each boolean is written as a single byte, 1 or 0, because the Parcel constructor reads
        // it back with readByte.
        parcel.writeByte(if (visible) 1 else 0)
        parcel.writeInt(sortOrder)
    }

    override fun describeContents() = 0
}
