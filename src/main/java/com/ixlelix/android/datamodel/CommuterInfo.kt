/*
 * Carries a user's commuter card details and makes them Parcelable so they can pass between
 * Android components. writeToParcel writes the four fields in declaration order, and the Parcel
 * constructor reads them back in that same order. Because of this, the two must always change
 * together.
 */
package com.ixlelix.android.datamodel

import android.os.Parcel
import android.os.Parcelable
import app.res2.BuildChecks

data class CommuterInfo(
    val cardAdministrator: String? = "",
    val administratorId: Int? = null,
    val workAddress: WorkAddress? = WorkAddress(),
    val commuterEmail: String? = ""
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        if (BuildChecks.isAtLeastTiramisu()) {
            source.readParcelable(
                WorkAddress::class.java.classLoader,
                WorkAddress::class.java
            )
        } else {
            source.readParcelable(
                WorkAddress::class.java.classLoader
            )
        },
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(cardAdministrator)
        // writeValue keeps a null administratorId intact, which matches the readValue call in the
        // constructor.
        writeValue(administratorId)
        writeParcelable(workAddress, flags)
        writeString(commuterEmail)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommuterInfo> =
            object : Parcelable.Creator<CommuterInfo> {
                override fun createFromParcel(source: Parcel): CommuterInfo = CommuterInfo(
                    source
                )

                override fun newArray(size: Int): Array<CommuterInfo?> = arrayOfNulls(size)
            }
    }
}
