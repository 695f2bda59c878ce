package com.ixlelix.android.datamodel.paymentmethods

import android.os.Parcelable

abstract class PaymentMethod : Parcelable {
    /**
     * Implementations add their own keys to the caller's map and overwrite any existing value
     * under the same key.
     */
    abstract fun fillRequestParams(outParams: MutableMap<String, String>)

    /**
     * A payment method that asks for extra named fields; their entered values go with the request.
     */
    abstract class Custom : PaymentMethod() {
        class FieldInfo(val value: String)
    }
}
