/*
 * Holds reseller discount details; each field maps to its Gson serialized name and stays null when
 * absent.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class ResellerAgreement(
    @SerializedName("discount_message")
    val discountMessage: String? = null,
    @SerializedName("promocode")
    val promoCode: String? = null,
    @SerializedName("discount_line_item")
    val discountLineItem: String? = null
)
