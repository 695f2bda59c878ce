/*
 * Holds a Stripe token id and card fingerprint from Google Pay, parsed from JSON with Gson and
 * made Parcelable. Each class writes its fields in the order its CREATOR reads them back.
 */
package com.ixlelix.android.datamodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class GooglePayStripeToken(
        @SerializedName("id") val id: String,
        @SerializedName("card") val card: Card
) : SimpleParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as id then card; the CREATOR reads in that order, so both must change together.
        dest.write(id, card)
    }

    class Card(@SerializedName("fingerprint") val fingerprint: String?) : SimpleParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.write(fingerprint)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Card> = SimpleParcelable.generateCreator {
                // The fingerprint may be null, so it is cast to a nullable String.
                Card(it.readValue(String::class.java.classLoader) as String?)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePayStripeToken> = SimpleParcelable.generateCreator {
            GooglePayStripeToken(
                    it.readValue(String::class.java.classLoader) as String,
                    it.readValue(Card::class.java.classLoader) as Card
            )
        }

        fun parse(json: String): GooglePayStripeToken = Gson().fromJson(json, GooglePayStripeToken::class.java)
    }
}
