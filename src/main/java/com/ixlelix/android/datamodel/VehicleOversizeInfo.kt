/*
 * Carries a vehicle's oversize fee details and turns them into a Parcel and back. The Parcel
 * constructor reads values by position, so its read order must match the write order in
 * writeToParcel.
 */
package com.ixlelix.android.datamodel

import android.os.Parcel
import android.os.Parcelable

data class VehicleOversizeInfo(
    val onsiteFee: Int?,
    val currency: String?,
    val oversizeType: String,
    val oversizePolicyId: Int,
    val unknownOnsiteFee: Boolean
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. A null oversizeType string comes
     * back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt() == TRUE
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the value with its type, so a null fee reads back as null rather than 0.
        parcel.writeValue(onsiteFee)
        parcel.writeString(currency)
        parcel.writeString(oversizeType)
        parcel.writeInt(oversizePolicyId)
        // Booleans are written as TRUE / FALSE ints
        parcel.writeInt(if (unknownOnsiteFee) TRUE else FALSE)
    }

    companion object CREATOR : Parcelable.Creator<VehicleOversizeInfo> {
        const val FALSE = 0
        const val TRUE = 1

        override fun createFromParcel(parcel: Parcel): VehicleOversizeInfo = VehicleOversizeInfo(parcel)

        override fun newArray(size: Int): Array<VehicleOversizeInfo?> = arrayOfNulls(size)
    }
}
