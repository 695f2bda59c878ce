/*
 * Three bare field-name constants with no nested classes and no dotted link paths.
 */
package com.ixlelix.android.realm;

public final class ResellerAgreementFields {
    public static final String DISCOUNT_LINE_ITEM = "discountLineItem";
    public static final String PROMO_CODE = "promoCode";
    public static final String DISCOUNT_MESSAGE = "discountMessage";
}
