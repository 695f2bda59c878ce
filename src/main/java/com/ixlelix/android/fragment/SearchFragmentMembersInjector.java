/*
 * One static setter assigns a ViewModelFactory to a SwitchFragment's viewModelFactory field; a
 * null factory is stored unchanged.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public abstract class SearchFragmentMembersInjector implements MembersInjector<SwitchFragment> {
  public static void setViewModel(SwitchFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
