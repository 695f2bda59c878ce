/*
 * Dagger member-injection helper for WalletActivity: static setters store ExperimentFlags, a
 * ViewModelProvider.Factory and a CurrencyFormatter into its fields.
 */
package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.ExperimentFlags;

import com.ixlelix.android.utility.CurrencyFormatter;

import dagger.MembersInjector;

public abstract class WalletActivityInjector implements MembersInjector<WalletActivity> {
  public static void setNavigator(WalletActivity walletActivity, ExperimentFlags experimentFlags) {
    // The field named navigator receives ExperimentFlags.
    walletActivity.navigator = experimentFlags;
  }

  public static void setFactory(WalletActivity walletActivity, ViewModelProvider.Factory factory) {
    walletActivity.factory = factory;
  }

  public static void setCurrencyFormatter(WalletActivity walletActivity, CurrencyFormatter currencyFormatter) {
    walletActivity.currencyFormatter = currencyFormatter;
  }
}
