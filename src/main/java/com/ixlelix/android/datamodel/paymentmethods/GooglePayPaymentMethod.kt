/*
 * Holds a Google Pay Stripe token plus the user's email and a fixed card label, and turns them
 * into Stripe request fields. The no-argument constructor leaves the token null, so
 * fillRequestParams throws unless the instance was built from a token or unparcelled from one.
 * Both parcel paths use the order token, email, card info.
 */
package com.ixlelix.android.datamodel.paymentmethods

import android.os.Parcel
import android.os.Parcelable
import com.ixlelix.android.datamodel.GooglePayStripeToken

class GooglePayPaymentMethod : PaymentMethod {

    private var stripeToken: GooglePayStripeToken? = null
    private var userEmail: String? = null
    private var cardInfo: String? = null

    constructor()

    constructor(stripeToken: GooglePayStripeToken, userEmail: String) {
        this.stripeToken = stripeToken
        this.cardInfo = "Google Pay Card"
        this.userEmail = userEmail
    }

    private constructor(parcel: Parcel) {
        stripeToken = parcel.readParcelable(GooglePayStripeToken::class.java.classLoader)
        userEmail = parcel.readString()
        cardInfo = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adds the fingerprint only when the card has one; a missing email or card info is sent as an
     * empty string, and save_card is always false.
     */
    override fun fillRequestParams(outParams: MutableMap<String, String>) {
        outParams["stripe_token"] = stripeToken!!.id
        val fingerprint: String? = stripeToken!!.card.fingerprint
        if (fingerprint != null) {
            outParams["stripe_card_fingerprint"] = fingerprint
        }
        outParams["stripe_card_type"] = "android_pay"
        outParams["save_card"] = "false"
        outParams["google_instant_user_email"] = userEmail ?: ""
        outParams["google_instant_card_info"] = cardInfo ?: ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(stripeToken, 0)
        dest.writeString(userEmail)
        dest.writeString(cardInfo)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GooglePayPaymentMethod> = object : Parcelable.Creator<GooglePayPaymentMethod> {
            override fun createFromParcel(parcel: Parcel): GooglePayPaymentMethod {
                return GooglePayPaymentMethod(parcel)
            }

            override fun newArray(size: Int): Array<GooglePayPaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }
}
