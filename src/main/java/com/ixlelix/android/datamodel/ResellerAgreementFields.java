/*
 * String keys for a reseller agreement: promo code, discount message and discount line item.
 */
package com.ixlelix.android.datamodel;

public final class ResellerAgreementFields {
    public static final String PROMO_CODE = "promoCode";
    public static final String DISCOUNT_MESSAGE = "discountMessage";
    public static final String DISCOUNT_LINE_ITEM = "discountLineItem";
}
