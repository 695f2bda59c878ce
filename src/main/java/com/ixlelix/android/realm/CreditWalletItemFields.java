/*
 * Names a credit wallet item's stored fields as strings for name-based Realm lookups.
 */
package com.ixlelix.android.realm;

public final class CreditWalletItemFields {
  public static final String AMOUNT = "amount";
  public static final String CURRENCY_SYMBOL = "currencySymbol";
  public static final String CURRENCY_TYPE = "currencyType";
  public static final String DISPLAY_AMOUNT = "displayAmount";
}
