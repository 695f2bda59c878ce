/*
 * String keys for a fee breakdown: its own total price and, through ITEMS, dotted paths into its
 * items built from PriceBreakdownItemFields.
 */
package com.ixlelix.android.datamodel;

public final class PriceBreakdownFeeFields {
    public static final class ITEMS {
        public static final String $ = "items";
        public static final String FULL_DESCRIPTION = $ + "." + PriceBreakdownItemFields.FULL_DESCRIPTION;
        public static final String SHORT_DESCRIPTION = $ + "." + PriceBreakdownItemFields.SHORT_DESCRIPTION;
        public static final String TOTAL_PRICE = $ + "." + PriceBreakdownItemFields.TOTAL_PRICE;
        public static final String TYPE = $ + "." + PriceBreakdownItemFields.TYPE;
    }

    /**
     * The fee's own total, "totalPrice", is separate from ITEMS.TOTAL_PRICE, which evaluates to
     * "items.totalPrice".
     */
    public static final String TOTAL_PRICE = "totalPrice";
}
