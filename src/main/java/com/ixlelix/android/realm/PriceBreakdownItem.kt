/*
 * Describes one priced line of a breakdown, filled from JSON, with value equality over its price,
 * descriptions and type.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class PriceBreakdownItem : RealmObject() {

    @SerializedName("type")
    var type: String = ""

    @SerializedName("short_description")
    var shortDescription: String = ""

    @SerializedName("full_description")
    var fullDescription: String? = null

    @SerializedName("price")
    var totalPrice: Int = 0

    @SerializedName("currency_code")
    var currencyCode: String = ""

    /**
     * Items are equal when price, both descriptions and type match; currencyCode is not compared,
     * so items differing only in currency count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PriceBreakdownItem

        if (totalPrice != other.totalPrice) return false
        if (shortDescription != other.shortDescription) return false
        if (fullDescription != other.fullDescription) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Combines the same four fields that equals checks, multiplying by 31 at each step, so equal
     * items hash alike.
     */
    override fun hashCode(): Int {
        var result = totalPrice
        result = 31 * result + shortDescription.hashCode()
        result = 31 * result + (fullDescription?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }
}
