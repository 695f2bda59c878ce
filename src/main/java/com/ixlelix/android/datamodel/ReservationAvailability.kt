package com.ixlelix.android.datamodel

import J6.c_2

import android.os.Parcel
import android.os.Parcelable

/**
 * Availability of a reservation under the listed response keys. It is Parcelable, so it can be
 * passed between Android components.
 */
data class ReservationAvailability(
    @c_2("available") val isAvailable: Boolean,
    @c_2("price_breakdown") val priceBreakdown: PriceBreakdown,
    @c_2("original_rental") val originalRental: PriceBreakdown,
    @c_2("reason") val reason: String?,
    @c_2("starts") val starts: String,
    @c_2("ends") val ends: String,
    @c_2("promocode") val promoCode: PromoCode.Extension,
    @c_2("rate") val rate: Int,
) : SimpleParcelable {

    /**
     * Shared shape for the current price and originalRental. Charge and refund amounts may be
     * absent.
     */
    data class PriceBreakdown(
        @c_2("currency_type") val currencyType: String?,
        @c_2("currency_symbol") val currencySymbol: String?,
        @c_2("ixlelix_credit_used") val creditUsed: Int,
        @c_2("charge_amount") val chargeAmount: Amount?,
        @c_2("refund_amount") val refundAmount: Amount?,
        @c_2("price") val price: Int,
        @c_2("discount_amount") val discount: Int
    ) : SimpleParcelable {

        data class Amount(
            @c_2("credit") val credit: Int,
            @c_2("charge") val charge: Int
        ) : SimpleParcelable {

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Must match the read order in CREATOR. Both fields are Int, so swapping them
                // would silently exchange the values.
                dest.write(credit, charge)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Amount> = SimpleParcelable.generateCreator {
                    Amount(
                        it.readValue(Int::class.javaClass.classLoader) as Int,
                        it.readValue(Int::class.javaClass.classLoader) as Int
                    )
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Must stay in step with the read order in CREATOR. The two nullable Amount values sit
            // in positions four and five.
            dest.write(currencyType, currencySymbol, creditUsed, chargeAmount, refundAmount, price, discount)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PriceBreakdown> = SimpleParcelable.generateCreator {
                // Only the currency strings and Amount entries accept null. A null in any Int
                // position fails its cast.
                PriceBreakdown(
                    it.readValue(String::class.javaClass.classLoader) as String?,
                    it.readValue(String::class.javaClass.classLoader) as String?,
                    it.readValue(Int::class.javaClass.classLoader) as Int,
                    it.readValue(Amount::class.javaClass.classLoader) as Amount?,
                    it.readValue(Amount::class.javaClass.classLoader) as Amount?,
                    it.readValue(Int::class.javaClass.classLoader) as Int,
                    it.readValue(Int::class.javaClass.classLoader) as Int
                )
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only reason may be null here. Every other value is cast as non-null when read.
        dest.write(isAvailable, priceBreakdown, originalRental, reason, starts, ends, promoCode, rate)
    }

    companion object {
        // Values are read back in the same order writeToParcel writes them.
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationAvailability> = SimpleParcelable.generateCreator {
            ReservationAvailability(
                it.readValue(Boolean::class.javaClass.classLoader) as Boolean,
                it.readValue(PriceBreakdown::class.javaClass.classLoader) as PriceBreakdown,
                it.readValue(PriceBreakdown::class.javaClass.classLoader) as PriceBreakdown,
                it.readValue(String::class.javaClass.classLoader) as String?,
                it.readValue(String::class.javaClass.classLoader) as String,
                it.readValue(String::class.javaClass.classLoader) as String,
                it.readValue(PromoCode.Extension::class.javaClass.classLoader) as PromoCode.Extension,
                it.readValue(Int::class.javaClass.classLoader) as Int
            )
        }
    }
}
