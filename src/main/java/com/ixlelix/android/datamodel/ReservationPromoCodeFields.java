/*
 * String keys for a reservation's promo code: description, amount and code, reused by
 * ReservationFields.PROMO_CODE.
 */
package com.ixlelix.android.datamodel;

public final class ReservationPromoCodeFields {
    public static final String DESCRIPTION = "description";
    public static final String AMOUNT = "amount";
    public static final String CODE = "code";
}
