/*
 * Represents paying with a stored card by its external id, with no id when built from a null
 * entity. Only creditCardId is parcelled, so the private Parcel constructor first runs the
 * null-entity path, which leaves the id null, and then overwrites it with the value read.
 */
package com.ixlelix.android.datamodel.paymentmethods

import android.os.Parcel
import android.os.Parcelable
import com.ixlelix.android.model.CreditCardEntity

open class CreditCardPaymentMethod(creditCard: CreditCardEntity?) : PaymentMethod() {

    var creditCardId: String? = null

    init {
        setCreditCard(creditCard)
    }

    private constructor(parcel: Parcel) : this(null as CreditCardEntity?) {
        creditCardId = parcel.readString()
    }

    private fun setCreditCard(creditCard: CreditCardEntity?) {
        creditCardId = creditCard?.cardId
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Omits card_external_id when no id is set, but always marks the request as a Stripe credit
     * card.
     */
    override fun fillRequestParams(outParams: MutableMap<String, String>) {
        if (creditCardId != null) {
            outParams["card_external_id"] = creditCardId!!
        }

        outParams["stripe_card_type"] = "cc"
        outParams["payment_processor"] = "stripe"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(creditCardId)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CreditCardPaymentMethod> = object : Parcelable.Creator<CreditCardPaymentMethod> {
            override fun createFromParcel(source: Parcel): CreditCardPaymentMethod {
                return CreditCardPaymentMethod(source)
            }

            override fun newArray(size: Int): Array<CreditCardPaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }
}
