/*
 * One static setter writes a ViewModelProvider.Factory into a PriceBreakdownBottomSheet's factory
 * field without any null check.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class SpotDetailsFragmentMembersInjector implements MembersInjector<PriceBreakdownBottomSheet> {
  public static void setViewModelFactory(PriceBreakdownBottomSheet instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
