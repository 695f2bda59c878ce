/*
 * Supplies BookingViewModel objects to Dagger by taking a Context from the held provider on each
 * get call and passing it to the constructor.
 */
package com.ixlelix.android.auto.screen;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BookingViewModel_Factory implements Factory<BookingViewModel> {
  private final Provider<Context> contextProvider;

  private BookingViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BookingViewModel get() {
    // Each call builds a new view model instead of returning a cached one.
    return newInstance(contextProvider.get());
  }

  /**
   * The constructor is private, so create is the only way to get a factory.
   */
  public static BookingViewModel_Factory create(Provider<Context> contextProvider) {
    return new BookingViewModel_Factory(contextProvider);
  }

  public static BookingViewModel newInstance(Context context) {
    return new BookingViewModel(context);
  }
}
