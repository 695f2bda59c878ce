/*
 * Describes a card payment known only by a token id, a type, an icon resource and the last four
 * digits, parcelled in a fixed field order. The Parcel constructor and writeToParcel must read and
 * write the same sequence, and null strings read back as empty.
 */
package com.ixlelix.android.datamodel.paymentmethods

import android.os.Parcel
import android.os.Parcelable

class AnonymousCreditCardPaymentMethod(val id: String, val type: String, val cardRes: Int, val last4: String) : PaymentMethod() {

    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sends only the id as the token; type, cardRes and last4 stay on the device.
     */
    override fun fillRequestParams(outParams: MutableMap<String, String>) {
        outParams.put("stripe_token", this.id)
        outParams.put("stripe_card_type", "cc")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeInt(cardRes)
        dest.writeString(last4)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AnonymousCreditCardPaymentMethod> = object : Parcelable.Creator<AnonymousCreditCardPaymentMethod> {
            override fun createFromParcel(source: Parcel): AnonymousCreditCardPaymentMethod = AnonymousCreditCardPaymentMethod(source)
            override fun newArray(size: Int): Array<AnonymousCreditCardPaymentMethod?> = arrayOfNulls(size)
        }
    }
}
