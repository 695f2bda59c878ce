/*
 * Carries discount amounts, currency and code type for a code, and passes them between Android
 * components as a Parcelable. writeToParcel writes every field in a fixed order and the Parcel
 * constructor reads them back in that same order, with code last.
 */
package com.ixlelix.model.dto

import android.os.Parcel
import android.os.Parcelable

data class CheckDTO(
    val percentageOff: Int,
    val amountOff: Int,
    val credit: Int,
    val currencyType: String,
    val discount: Int,
    val maxDiscount: Int,
    val codeType: String
) : Parcelable {
    /**
     * Declared in the body, so the data-class equals, hashCode, copy and toString ignore it.
     */
    var code: String = ""

    /**
     * A null string read from the parcel becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: ""
    ) {
        // Read after the constructor fields, matching where writeToParcel puts it.
        code = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(percentageOff)
        parcel.writeInt(amountOff)
        parcel.writeInt(credit)
        parcel.writeString(currencyType)
        parcel.writeInt(discount)
        parcel.writeInt(maxDiscount)
        parcel.writeString(codeType)
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<CheckDTO> {
        override fun createFromParcel(parcel: Parcel): CheckDTO {
            return CheckDTO(parcel)
        }

        override fun newArray(size: Int): Array<CheckDTO?> {
            return arrayOfNulls(size)
        }
    }
}
