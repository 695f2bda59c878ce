/*
 * String constants naming four fields (amount, currency symbol, currency type and display amount)
 * for use in queries; each must match its field name exactly.
 */
package com.ixlelix.android.datamodel;

final public class CreditWalletItemFields {
    public static final String AMOUNT = "amount";
    public static final String CURRENCY_SYMBOL = "currencySymbol";
    public static final String CURRENCY_TYPE = "currencyType";
    public static final String DISPLAY_AMOUNT = "displayAmount";
}
