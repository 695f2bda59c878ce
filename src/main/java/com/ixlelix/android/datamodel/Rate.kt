/*
 * Holds one bookable price with its time window, commuter and event details, amenities and quote
 * data, and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must list fields in the same order, because values are read back by position.
 * CREATOR hands each Parcel to that constructor. Rates order by base price alone, and totalPrice
 * prefers the fee breakdown's total when there is one.
 */
package com.ixlelix.android.datamodel

import android.os.Parcel
import android.os.Parcelable
import java.util.TimeZone

data class Rate(
        val price: Int,
        val ruleGroupId: Int?,
        val starts: String,
        val ends: String,
        val onlineCommuterRateDescription: String?,
        val onlineCommuterRateStart: String?,
        val onlineCommuterRateEnd: String?,
        val isUnavailable: Boolean = false,
        val isOnlineCommuterRate: Boolean = false,
        val ruleType: String = "",
        val ruleGroupTitle: String? = null,
        val currencySymbol: String? = null,
        val currencyType: String? = null,
        val displayPrice: Int = 0,
        val priceBreakdownFee: PriceBreakdownFee? = null,
        val cancellationThresholdMinutes: Int = 0,
        val quoteToken: String? = null,
        val quoteValidUntil: String? = null
) : Parcelable, Comparable<Rate> {

    // Amenities may be null; the getter returns them sorted by sort order.
    var amenities: List<RateAmenity>? = null
        get() = field?.sortedBy { it.sortOrder }

    /**
     * Set only through setTimeZone and never written to the Parcel, so a restored Rate starts with
     * null here.
     */
    var timezone: TimeZone? = null
        private set

    /**
     * Compares base price only, so sorting puts the cheapest first. Two rates with equal price
     * compare as 0 even when their other fields differ.
     */
    override fun compareTo(other: Rate): Int {
        return price.compareTo(other.price)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ruleType)
        out.writeString(starts)
        out.writeString(ends)
        out.writeInt(price)
        // Parcel has no nullable int, so null is written as -1, and the constructor maps -1 back
        // to null.
        out.writeInt(ruleGroupId ?: -1)
        // Booleans are written as 1 or 0 and read back by testing for 1.
        out.writeInt(if (isOnlineCommuterRate) 1 else 0)
        out.writeString(onlineCommuterRateDescription)
        out.writeString(onlineCommuterRateStart)
        out.writeString(onlineCommuterRateEnd)
        out.writeInt(if (isUnavailable) 1 else 0)
        out.writeString(ruleGroupTitle)
        out.writeInt(cancellationThresholdMinutes)
        out.writeString(quoteToken)
        out.writeString(quoteValidUntil)
        // Goes through the sorting getter, so the list is written in sort order. It must stay last
        // to match the constructor body.
        out.writeTypedList(amenities)
    }

    /**
     * With a breakdown total of 1200 and a price of 1000 this gives 1200. Without a breakdown it
     * gives 1000.
     */
    val totalPrice: Int
        get() = priceBreakdownFee?.totalPrice ?: price

    fun isEventRate(): Boolean = ruleGroupTitle == EVENT_RULE_GROUP_TITLE

    fun setTimeZone(timeZone: TimeZone) {
        timezone = timeZone
    }

    constructor(parcel: Parcel) : this(
            ruleType = parcel.readString()!!,
            starts = parcel.readString()!!,
            ends = parcel.readString()!!,
            price = parcel.readInt(),
            ruleGroupId = parcel.readInt().let {
                // A real id of -1 therefore also comes back as null.
                if (it == -1) null else it
            },
            isOnlineCommuterRate = parcel.readInt() == 1,
            onlineCommuterRateDescription = parcel.readString(),
            onlineCommuterRateStart = parcel.readString(),
            onlineCommuterRateEnd = parcel.readString(),
            isUnavailable = parcel.readInt() == 1,
            ruleGroupTitle = parcel.readString(),
            cancellationThresholdMinutes = parcel.readInt(),
            quoteToken = parcel.readString(),
            quoteValidUntil = parcel.readString()
    ) {
        // Runs after the primary constructor has read every scalar field, which matches the write
        // order.
        val parcelableArray = ArrayList<RateAmenity>()
        parcel.readTypedList<RateAmenity>(parcelableArray, RateAmenity.CREATOR)
        amenities = parcelableArray
    }

    companion object {
        const val DEFAULT_RATE_ID = -1
        private const val EVENT_RULE_GROUP_TITLE = "Event Rate"

        @JvmField
        val CREATOR: Parcelable.Creator<Rate> = object : Parcelable.Creator<Rate> {
            override fun createFromParcel(parcel: Parcel): Rate {
                return Rate(parcel)
            }

            override fun newArray(size: Int): Array<Rate?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns true for every id except -1, the DEFAULT_RATE_ID.
         */
        fun Int.isNonDefaultRateId(): Boolean {
            return this != DEFAULT_RATE_ID
        }
    }
}
