package com.ixlelix.android.activity;

import com.ixlelix.android.viewmodel.OffersViewModel;

import dx.b_2;

/**
 * Stores an OffersViewModel instance directly, without a factory.
 */
public abstract class PrepayOfferLandingActivityInjector implements b_2 {
  public static void setViewModel(PrepayOfferLandingActivity prepayOfferLandingActivity, OffersViewModel offersViewModel) {
    prepayOfferLandingActivity.viewModel = offersViewModel;
  }
}
