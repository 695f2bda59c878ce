/*
 * Describes whether a reservation slot is available, with its price details and promo extension,
 * so it can be passed between Android components in a Parcel. Each class writes its fields in
 * declaration order in writeToParcel, and its secondary constructor reads them back in that same
 * order, so the two must change together. Nested breakdown and amount objects go through
 * writeParcelable and are rebuilt by their own CREATOR companions.
 */
package com.ixlelix.model.dto

import android.os.Parcel
import android.os.Parcelable

data class ReservationAvailabilityDTO(
    val isAvailable: Boolean,
    val priceBreakdown: PriceBreakdownDTO?,
    val originalRental: PriceBreakdownDTO?,
    val reason: String?,
    val starts: String,
    val ends: String,
    val promoCode: ExtensionDTO?,
    val rate: Int
) : Parcelable {
    /**
     * Rebuilds from a parcel filled by writeToParcel. A null starts or ends becomes an empty
     * string because those fields are non-null. Any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(PriceBreakdownDTO::class.java.classLoader),
        parcel.readParcelable(PriceBreakdownDTO::class.java.classLoader),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(ExtensionDTO::class.java.classLoader),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is sent as one byte because the constructor reads it with readByte. For
        // example, false writes 0 and reads back as false.
        parcel.writeByte(if (isAvailable) 1 else 0)
        // A null breakdown may be written here, and readParcelable returns it as null.
        parcel.writeParcelable(priceBreakdown, flags)
        parcel.writeParcelable(originalRental, flags)
        parcel.writeString(reason)
        parcel.writeString(starts)
        parcel.writeString(ends)
        parcel.writeParcelable(promoCode, flags)
        parcel.writeInt(rate)
    }

    /**
     * Zero means none of these fields needs special parcel handling, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    data class PriceBreakdownDTO(
        val currencyType: String?,
        val currencySymbol: String?,
        val creditUsed: Int,
        val chargeAmount: AmountDTO?,
        val refundAmount: AmountDTO?,
        val price: Int,
        val discount: Int
    ) : Parcelable {
        /**
         * Reads two strings, creditUsed, two amounts, price and discount, which is the exact order
         * writeToParcel uses.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readParcelable(AmountDTO::class.java.classLoader),
                parcel.readParcelable(AmountDTO::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(currencyType)
            parcel.writeString(currencySymbol)
            parcel.writeInt(creditUsed)
            parcel.writeParcelable(chargeAmount, flags)
            parcel.writeParcelable(refundAmount, flags)
            parcel.writeInt(price)
            parcel.writeInt(discount)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcel looks up this CREATOR by name when readParcelable rebuilds a breakdown.
         */
        companion object CREATOR : Parcelable.Creator<PriceBreakdownDTO> {
            override fun createFromParcel(parcel: Parcel): PriceBreakdownDTO {
                return PriceBreakdownDTO(parcel)
            }

            override fun newArray(size: Int): Array<PriceBreakdownDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AmountDTO(
            val credit: Int,
            val charge: Int
    ) : Parcelable {
        /**
         * Reads credit and then charge, matching writeToParcel. Swapping the order on either side
         * would exchange the two values.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(credit)
            parcel.writeInt(charge)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AmountDTO> {
            override fun createFromParcel(parcel: Parcel): AmountDTO {
                return AmountDTO(parcel)
            }

            override fun newArray(size: Int): Array<AmountDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcel uses this to rebuild the top-level object and its arrays. newArray leaves every slot
     * null.
     */
    companion object CREATOR : Parcelable.Creator<ReservationAvailabilityDTO> {
        override fun createFromParcel(parcel: Parcel): ReservationAvailabilityDTO {
            return ReservationAvailabilityDTO(parcel)
        }

        override fun newArray(size: Int): Array<ReservationAvailabilityDTO?> {
            return arrayOfNulls(size)
        }
    }
}
