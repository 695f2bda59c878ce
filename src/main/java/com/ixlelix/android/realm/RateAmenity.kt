/*
 * Models a rate amenity that Realm can store, Gson can fill and Android can pass between
 * components as a Parcelable. The Parcel constructor and writeToParcel must keep the same field
 * order, and CREATOR rebuilds instances through that constructor. The companion constants hold
 * amenity slug strings.
 */
package com.ixlelix.android.realm

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class RateAmenity(
    @SerializedName("icon_url")
    var iconUrl: String? = null,
    var name: String = "",
    var slug: String = "",
    var visible: Boolean = true,
    @SerializedName("sort_order")
    var sortOrder: Int = -1
) : RealmObject(), Parcelable {

    /**
     * Reads iconUrl, name, slug, visible and sortOrder in the order writeToParcel writes them; a
     * null name or slug becomes an empty string, and any nonzero byte means visible.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    )

    /**
     * Identity rests on name and slug only; icon, visibility and sort order are ignored, and
     * hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RateAmenity

        if (name != other.name) return false
        if (slug != other.slug) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + slug.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(name)
        parcel.writeString(slug)
        // Written as one byte, 1 or 0, to match the readByte in the Parcel constructor.
        parcel.writeByte(if (visible) 1 else 0)
        parcel.writeInt(sortOrder)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Creator<RateAmenity> = object : Creator<RateAmenity> {
            override fun createFromParcel(parcel: Parcel): RateAmenity {
                return RateAmenity(parcel)
            }

            override fun newArray(size: Int): Array<RateAmenity?> {
                return arrayOfNulls(size)
            }
        }

        const val EV_CHARGING = "ev"
        const val PAVED = "paved"
        const val ON_SITE_STAFF = "attendant"
        const val SELF_PARK = "self-park"
        const val VALET = "valet"
        const val AIRPORT_SHUTTLE = "shuttle"
        const val WHEELCHAIR_ACCESSIBLE = "wheelchair"
        const val MOBILE = "mobile"
        const val IN_AND_OUT = "in_out"
        const val TOUCHLESS = "touchless"
    }
}
