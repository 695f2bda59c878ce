/*
 * Supplies ParkingFilterViewModel objects, which need no dependencies, through one lazily created
 * factory shared by every caller of create.
 */
package com.ixlelix.android.viewmodel;

public final class ParkingFilterViewModelFactory implements dagger.internal.Factory {
  @Override
  public ParkingFilterViewModel get() {
    return newInstance();
  }

  public static ParkingFilterViewModelFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ParkingFilterViewModel newInstance() {
    return new ParkingFilterViewModel();
  }

  // Holds the single shared factory, created on first use.
  private abstract static class InstanceHolder {
    /**
     * JVM class initialization runs once and is thread-safe, so INSTANCE is built only when create
     * first touches InstanceHolder.
     */
    static final ParkingFilterViewModelFactory INSTANCE = new ParkingFilterViewModelFactory();
  }
}
