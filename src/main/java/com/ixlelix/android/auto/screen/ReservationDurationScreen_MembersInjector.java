/*
 * Dagger members injector that gives a ReservationDurationScreen its SearchViewModel2: create
 * stores the provider, and injectMembers gets an instance from it on each call and writes it into
 * the viewModel field.
 */
package com.ixlelix.android.auto.screen;

import com.ixlelix.android.viewmodel.SearchViewModel2;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class ReservationDurationScreen_MembersInjector implements MembersInjector<ReservationDurationScreen> {
  private final Provider<SearchViewModel2> viewModelProvider;

  private ReservationDurationScreen_MembersInjector(Provider<SearchViewModel2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ReservationDurationScreen> create(
      Provider<SearchViewModel2> viewModelProvider) {
    return new ReservationDurationScreen_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ReservationDurationScreen instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Public and static, so a caller can set viewModel directly without going through a provider.
   */
  public static void injectViewModel(ReservationDurationScreen instance,
      SearchViewModel2 viewModel) {
    instance.viewModel = viewModel;
  }
}
