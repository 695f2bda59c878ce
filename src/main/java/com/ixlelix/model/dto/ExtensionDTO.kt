package com.ixlelix.model.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * The promo code of an extension quote: whether it was applied, its code and description.
 */
data class ExtensionDTO(
    val applied: Boolean,
    val code: String?,
    val description: String?
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (applied) 1 else 0)
        parcel.writeString(code)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtensionDTO> {
        override fun createFromParcel(parcel: Parcel): ExtensionDTO {
            return ExtensionDTO(parcel)
        }

        override fun newArray(size: Int): Array<ExtensionDTO?> {
            return arrayOfNulls(size)
        }
    }
}
