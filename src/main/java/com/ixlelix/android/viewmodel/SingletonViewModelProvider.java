/*
 * Supplies PlateInputViewModel objects with no dependencies. create returns one shared factory
 * from a holder class initialized on first use, while each get() still builds a new view model.
 */
package com.ixlelix.android.viewmodel;

import dagger.internal.Factory;

public final class SingletonViewModelProvider implements Factory<PlateInputViewModel> {
  @Override
  public PlateInputViewModel get() {
    return newInstance();
  }

  public static SingletonViewModelProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlateInputViewModel newInstance() {
    return new PlateInputViewModel();
  }

  private abstract static class InstanceHolder {
    static final SingletonViewModelProvider INSTANCE = new SingletonViewModelProvider();
  }
}
