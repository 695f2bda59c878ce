/*
 * Holds commuter card details that are stored in Realm, mapped from JSON by Gson, and passed
 * between Android components as a Parcelable. The secondary constructor and writeToParcel must
 * keep the same field order: the administrator string, then the id as a boxed value, then the work
 * address parcelable. CREATOR rebuilds instances through that constructor, so a change to one side
 * must be mirrored in the other.
 */
package com.ixlelix.android.realm

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class CommuterInfo(
        @SerializedName("card_administrator")
        open var cardAdministrator: String? = "",
        @SerializedName("administrator_id")
        open var administratorId: Int? = null,
        @SerializedName("work_address")
        open var workAddress: WorkAddress? = WorkAddress()
) : RealmObject(), Parcelable {

    /**
     * readValue and writeValue carry null, so an absent administrator id survives the round trip.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readParcelable<WorkAddress>(WorkAddress::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardAdministrator)
        dest.writeValue(administratorId)
        dest.writeParcelable(workAddress, flags)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused", "UNUSED_ANONYMOUS_PARAMETER")
        @JvmField
        val CREATOR: Parcelable.Creator<CommuterInfo> = object : Parcelable.Creator<CommuterInfo> {
            override fun createFromParcel(source: Parcel): CommuterInfo = CommuterInfo(source)
            override fun newArray(size: Int): Array<CommuterInfo?> = arrayOfNulls(size)
        }
    }
}
