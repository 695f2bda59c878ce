/*
 * One static setter assigns a ViewModelProvider.Factory to a ViewModelFragment's viewModelFactory
 * field, overwriting it on each call.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public abstract class ViewModelFragmentMembersInjector implements MembersInjector<ViewModelFragment> {
  public static void setViewModelFactory(ViewModelFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
