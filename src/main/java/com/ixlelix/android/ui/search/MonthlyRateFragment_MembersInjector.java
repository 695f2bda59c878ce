/*
 * Writes the given PriceFormatter straight into an existing MonthlyRateFragment's priceFormatter
 * field through one static method, storing null as is.
 */
package com.ixlelix.android.ui.search;

import cf.b_2;

import format.PriceFormatter;

public final class MonthlyRateFragment_MembersInjector implements b_2<MonthlyRateFragment> {
  public static void injectMonthlyRateDependency(MonthlyRateFragment instance, PriceFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }
}
