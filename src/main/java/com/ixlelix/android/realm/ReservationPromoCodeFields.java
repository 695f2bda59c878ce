/*
 * Bare names code, amount and description; ReservationFields.PROMO_CODE prefixes the same three
 * with promoCode.
 */
package com.ixlelix.android.realm;

public final class ReservationPromoCodeFields {
    public static final String CODE = "code";
    public static final String AMOUNT = "amount";
    public static final String DESCRIPTION = "description";
}
