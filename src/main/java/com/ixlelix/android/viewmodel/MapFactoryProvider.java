/*
 * Dagger Factory for MapViewModelFactory. get() resolves the injected map from view model classes
 * to their creator Providers and hands it to newInstance, which wraps it in a new factory.
 */
package com.ixlelix.android.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapFactoryProvider implements Factory<MapViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, inject.Provider<? extends ViewModel>>> creatorMapProvider;

  private MapFactoryProvider(
      Provider<Map<Class<? extends ViewModel>, inject.Provider<? extends ViewModel>>> creatorMapProvider) {
    this.creatorMapProvider = creatorMapProvider;
  }

  @Override
  public MapViewModelFactory get() {
    return newInstance(creatorMapProvider.get());
  }

  public static MapFactoryProvider create(
      Provider<Map<Class<? extends ViewModel>, inject.Provider<? extends ViewModel>>> creatorMapProvider) {
    return new MapFactoryProvider(creatorMapProvider);
  }

  /**
   * The map's declared generics differ from the MapViewModelFactory constructor, so it is passed
   * as a raw Map. Entries are not checked here, and the factory keeps this same map instance.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static MapViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, inject.Provider<? extends ViewModel>> creatorMap) {
    return new MapViewModelFactory((Map) creatorMap);
  }
}
