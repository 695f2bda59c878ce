/*
 * Three independent static setters write an analytics tracker, a view-model factory and a price
 * formatter into an existing WalletActivity's fields; each touches only its own field, so they can
 * run in any order.
 */
package com.ixlelix.android.ui.wallet;

import di.Injector;

import formatting.PriceFormatter;

import analytics.AnalyticsTracker;

import androidx.lifecycle.ViewModelProvider;

public abstract class WalletActivity_MembersInjector implements Injector {
  public static void injectAnalytics(WalletActivity instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectViewModelFactory(WalletActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The parameter named presenter is the formatter that ends up in priceFormatter.
   */
  public static void injectPriceFormatter(WalletActivity instance, PriceFormatter presenter) {
    instance.priceFormatter = presenter;
  }
}
