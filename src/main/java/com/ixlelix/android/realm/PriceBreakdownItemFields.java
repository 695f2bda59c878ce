/*
 * Names a price breakdown item's stored fields for Realm lookups; PriceBreakdownFeeFields.ITEMS
 * repeats them after an items. prefix.
 */
package com.ixlelix.android.realm;

public final class PriceBreakdownItemFields {
  public static final String CURRENCY_CODE = "currencyCode";
  public static final String FULL_DESCRIPTION = "fullDescription";
  public static final String SHORT_DESCRIPTION = "shortDescription";
  public static final String TOTAL_PRICE = "totalPrice";
  public static final String TYPE = "type";
}
