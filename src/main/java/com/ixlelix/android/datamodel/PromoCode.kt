/*
 * Promo-code result types whose fields are mapped from snake_case JSON keys through Gson's
 * SerializedName. Check and Redeem extend the empty open PromoCode base, so callers can hold
 * either as one type; Extension does not. Check and Extension write their fields to a Parcel in a
 * fixed order, and each CREATOR reads them back in that same order, so a field change needs both
 * sides updated together.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

open class PromoCode {
    data class Check(
        @SerializedName("percentage_off") val percentageOff: Int,
        @SerializedName("amount_off") val amountOff: Int,
        @SerializedName("credit_amount") val credit: Int,
        @SerializedName("currency_type") val currencyType: String,
        @SerializedName("discount_amount") val discount: Int,
        @SerializedName("percentage_off_discount_max") val maxDiscount: Int,
        @SerializedName("code_type") val codeType: String
    ) : PromoCode(), SimpleParcelable {

        /**
         * code is not a constructor property, so the data class's equals, hashCode, copy and
         * toString ignore it. CREATOR must assign it after construction, and it defaults to an
         * empty string.
         */
        var code: String = ""

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // code goes last, after the seven constructor values, matching the order CREATOR reads
            // them.
            dest.write(percentageOff, amountOff, credit, currencyType, discount, maxDiscount, codeType, code)
        }

        companion object {
            // Values are read back in the order writeToParcel writes them
            @JvmField
            val CREATOR: Parcelable.Creator<Check> = SimpleParcelable.generateCreator {
                // Each readValue cast to a non-null type throws if the parcel held null at that
                // position.
                val check = Check(
                    it.readValue(Int::class.java.classLoader) as Int,
                    it.readValue(Int::class.java.classLoader) as Int,
                    it.readValue(Int::class.java.classLoader) as Int,
                    it.readValue(String::class.java.classLoader) as String,
                    it.readValue(Int::class.java.classLoader) as Int,
                    it.readValue(Int::class.java.classLoader) as Int,
                    it.readValue(String::class.java.classLoader) as String
                )
                check.code = it.readValue(String::class.java.classLoader) as String
                return@generateCreator check
            }
        }
    }

    data class Extension(
        @SerializedName("applied") val applied: Boolean,
        @SerializedName("code") val code: String?,
        @SerializedName("description") val description: String?
    ) : SimpleParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.write(applied, code, description)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Extension> = SimpleParcelable.generateCreator {
                // code and description are cast to nullable String, so null values are accepted
                // here, while applied must be a non-null Boolean.
                return@generateCreator Extension(
                    it.readValue(Boolean::class.java.classLoader) as Boolean,
                    it.readValue(String::class.java.classLoader) as String?,
                    it.readValue(String::class.java.classLoader) as String?
                )
            }
        }
    }

    /**
     * Redeem shares the PromoCode supertype with Check but has no Parcelable support.
     */
    data class Redeem(
        @SerializedName("credit_redeemed") var creditRedeemed: Int,
        @SerializedName("ixlelix_credit_balance") var balance: Int,
        @SerializedName("currency_type") var currencyType: String) : PromoCode()
}
