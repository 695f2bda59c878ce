/*
 * Three nullable strings: a promo code, a discount message and a discount line item.
 */
package com.ixlelix.model.dto

data class ResellerAgreementDTO(
        val promoCode: String?,
        val discountMessage: String?,
        val discountLineItem: String?)
