/*
 * String keys for one price breakdown item: two descriptions, a type and its total price.
 */
package com.ixlelix.android.datamodel;

public final class PriceBreakdownItemFields {
    public static final String FULL_DESCRIPTION = "fullDescription";
    public static final String SHORT_DESCRIPTION = "shortDescription";
    public static final String TYPE = "type";
    public static final String TOTAL_PRICE = "totalPrice";
}
