/*
 * One static setter puts an AppRepository, from the viewmodel package, into a SavedPlaceFragment's
 * viewModel field.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.AppRepository;

import dagger.MembersInjector;

public abstract class ViewModelHolderMembersInjector2 implements MembersInjector<SavedPlaceFragment> {
  public static void setViewModel(SavedPlaceFragment instance, AppRepository viewModel) {
    instance.viewModel = viewModel;
  }
}
