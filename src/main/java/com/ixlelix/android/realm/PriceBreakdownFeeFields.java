/*
 * Names a fee breakdown model's fields for Realm lookups, with ITEMS giving dotted paths into its
 * linked item list.
 */
package com.ixlelix.android.realm;

public final class PriceBreakdownFeeFields {
  public static final String TOTAL_PRICE = "totalPrice";
  public static final class ITEMS {
    public static final String $ = "items";
    public static final String CURRENCY_CODE = "items.currencyCode";
    public static final String FULL_DESCRIPTION = "items.fullDescription";
    public static final String SHORT_DESCRIPTION = "items.shortDescription";
    /**
     * items.totalPrice reaches each item's total, unlike the top-level totalPrice of the fee
     * itself.
     */
    public static final String TOTAL_PRICE = "items.totalPrice";
    public static final String TYPE = "items.type";
  }
}
