/*
 * Holds a reservation availability result that Gson fills from JSON through the SerializedName
 * keys, with current and original price breakdowns, a promo code extension and a rate. Each of the
 * three nested levels implements SimpleParcelable the same way. It writes its constructor
 * arguments in order through a write helper. Its CREATOR then rebuilds it by calling readValue
 * once per argument in that same order. Nested objects are read with their own class loader, so
 * unparcelling a ReservationAvailability also unparcels its PriceBreakdown values, and those
 * unparcel their Amount values.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class ReservationAvailability(
    @SerializedName("available") val isAvailable: Boolean,
    @SerializedName("price_breakdown") val priceBreakdown: PriceBreakdown,
    @SerializedName("original_rental") val originalRental: PriceBreakdown,
    @SerializedName("reason") val reason: String?,
    @SerializedName("starts") val starts: String,
    @SerializedName("ends") val ends: String,
    @SerializedName("promocode") val promoCode: PromoCode.Extension,
    @SerializedName("rate") val rate: Int,
) : SimpleParcelable {

    data class PriceBreakdown(
        @SerializedName("currency_type") val currencyType: String?,
        @SerializedName("currency_symbol") val currencySymbol: String?,
        @SerializedName("ixlelix_credit_used") val creditUsed: Int,
        @SerializedName("charge_amount") val chargeAmount: Amount?,
        @SerializedName("refund_amount") val refundAmount: Amount?,
        @SerializedName("price") val price: Int,
        @SerializedName("discount_amount") val discount: Int
    ) : SimpleParcelable {

        data class Amount(
            @SerializedName("credit") val credit: Int,
            @SerializedName("charge") val charge: Int
        ) : SimpleParcelable {

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Credit is written first and charge second, and the CREATOR below reads them in
                // that order, so swapping either side swaps the two amounts.
                dest.write(credit, charge)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Amount> = SimpleParcelable.generateCreator {
                    // Casting with as Int throws if readValue yields null, so both values must be
                    // present in the parcel.
                    Amount(
                        it.readValue(Int::class.java.classLoader) as Int,
                        it.readValue(Int::class.java.classLoader) as Int
                    )
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Seven values go out in constructor order, and chargeAmount and refundAmount may be
            // null here.
            dest.write(currencyType, currencySymbol, creditUsed, chargeAmount, refundAmount, price, discount)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PriceBreakdown> = SimpleParcelable.generateCreator {
                // The two Amount fields are cast with as Amount?, so a null written for them
                // survives the round trip, while the Int fields must come back non-null.
                PriceBreakdown(
                    it.readValue(String::class.java.classLoader) as String?,
                    it.readValue(String::class.java.classLoader) as String?,
                    it.readValue(Int::class.java.classLoader) as Int,
                    it.readValue(Amount::class.java.classLoader) as Amount?,
                    it.readValue(Amount::class.java.classLoader) as Amount?,
                    it.readValue(Int::class.java.classLoader) as Int,
                    it.readValue(Int::class.java.classLoader) as Int
                )
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Eight values go out here, so a new field has to be added both here and in CREATOR at the
        // same position.
        dest.write(isAvailable, priceBreakdown, originalRental, reason, starts, ends, promoCode, rate)
    }

    companion object {
        // Values are read back in the same order writeToParcel writes them.
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationAvailability> = SimpleParcelable.generateCreator {
            ReservationAvailability(
                it.readValue(Boolean::class.java.classLoader) as Boolean,
                it.readValue(PriceBreakdown::class.java.classLoader) as PriceBreakdown,
                it.readValue(PriceBreakdown::class.java.classLoader) as PriceBreakdown,
                it.readValue(String::class.java.classLoader) as String?,
                it.readValue(String::class.java.classLoader) as String,
                it.readValue(String::class.java.classLoader) as String,
                it.readValue(PromoCode.Extension::class.java.classLoader) as PromoCode.Extension,
                it.readValue(Int::class.java.classLoader) as Int
            )
        }
    }
}
