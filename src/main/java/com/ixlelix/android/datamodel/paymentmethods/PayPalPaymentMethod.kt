/*
 * Models a PayPal payment for a Braintree request: either a fresh one built from a nonce with
 * contact and device data, or a saved card reused by its external id. The Parcel constructor and
 * writeToParcel handle all six fields in the same order, so adding a field means changing both.
 * fillRequestParams writes only the fields that are set.
 */
package com.ixlelix.android.datamodel.paymentmethods

import android.os.Parcel
import android.os.Parcelable
import app.config.SecretKeys
import com.ixlelix.android.model.CreditCardEntity

class PayPalPaymentMethod : PaymentMethod {
    var nonce: String? = null
    var userEmail: String? = null
    var userPhone: String? = null
    var cardInfo: String? = null
    var deviceData: String? = null
    var cardExternalId: String? = null

    constructor()

    constructor(
        nonce: String,
        userEmail: String?,
        userPhone: String?,
        deviceData: String? = null
    ) {
        this.nonce = nonce
        this.cardInfo = "PayPal Card"
        this.userEmail = userEmail
        this.userPhone = userPhone
        this.deviceData = deviceData
    }

    constructor(parcel: Parcel) {
        nonce = parcel.readString()
        userEmail = parcel.readString()
        userPhone = parcel.readString()
        cardInfo = parcel.readString()
        deviceData = parcel.readString()
        cardExternalId = parcel.readString()
    }

    /**
     * Leaves nonce, phone, card info and device data null; the card's email is kept, but
     * fillRequestParams does not send it without a nonce.
     */
    constructor(creditCard: CreditCardEntity) {
        userEmail = creditCard.emailAddress
        cardExternalId = creditCard.cardId
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * payment_processor is always set, while the nonce, card id and device data each appear only
     * when non-null. For example, a saved card with an email yields just payment_processor and
     * card_external_id.
     */
    override fun fillRequestParams(outParams: MutableMap<String, String>) {
        if (nonce != null) {
            outParams["braintree_payment_method_nonce"] = nonce!!
            if (userEmail != null) outParams["paypal_email"] = userEmail!!
        }
        outParams["payment_processor"] = SecretKeys.PaymentProvider.BRAINTREE.label
        if (cardExternalId != null) {
            outParams["card_external_id"] = cardExternalId.toString()
        }
        if (deviceData != null) {
            outParams["device_data"] = deviceData!!
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nonce)
        dest.writeString(userEmail)
        dest.writeString(userPhone)
        dest.writeString(cardInfo)
        dest.writeString(deviceData)
        dest.writeString(cardExternalId)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PayPalPaymentMethod> = object : Parcelable.Creator<PayPalPaymentMethod> {
            override fun createFromParcel(parcel: Parcel): PayPalPaymentMethod {
                return PayPalPaymentMethod(parcel)
            }

            override fun newArray(size: Int): Array<PayPalPaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }
}
