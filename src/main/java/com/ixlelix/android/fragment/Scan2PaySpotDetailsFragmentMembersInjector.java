/*
 * A single static setter places a SpotViewModel into a Scan2PaySpotDetailsFragment's viewModel
 * field, overwriting any value set before.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.SpotViewModel;

import dagger.MembersInjector;

public abstract class Scan2PaySpotDetailsFragmentMembersInjector implements MembersInjector<Scan2PaySpotDetailsFragment> {
  public static void setViewModel(Scan2PaySpotDetailsFragment instance, SpotViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
