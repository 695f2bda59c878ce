/*
 * Holds the optional discount message, promo code and discount line item text of a reseller
 * agreement, each null when absent.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class ResellerAgreement(
    @SerializedName("discount_message")
    open var discountMessage: String? = null,

    @SerializedName("promocode")
    open var promoCode: String? = null,

    @SerializedName("discount_line_item")
    open var discountLineItem: String? = null
) : RealmObject()
