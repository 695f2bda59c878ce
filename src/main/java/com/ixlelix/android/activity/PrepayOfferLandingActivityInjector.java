/*
 * Dagger member-injection helper that hands PrepayOfferLandingActivity a ready OffersViewModel
 * instance, not a factory, through its viewModel field.
 */
package com.ixlelix.android.activity;

import com.ixlelix.android.viewmodel.OffersViewModel;

import dagger.MembersInjector;

public abstract class PrepayOfferLandingActivityInjector implements MembersInjector<PrepayOfferLandingActivity> {
  public static void setViewModel(PrepayOfferLandingActivity prepayOfferLandingActivity, OffersViewModel offersViewModel) {
    prepayOfferLandingActivity.viewModel = offersViewModel;
  }
}
