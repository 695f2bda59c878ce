/*
 * Creates view models for ViewModelProvider. It looks up a creator Provider under the requested
 * class, falls back to a subtype key, and casts the created object to the requested type.
 */
package com.ixlelix.android.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class MapViewModelFactory implements ViewModelProvider.Factory {

  private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creatorMap;

  @Inject
  public MapViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creatorMap) {
    this.creatorMap = creatorMap;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    Provider<ViewModel> creator = creatorMap.get(modelClass);
    if (creator == null) {
      // Fall back to the first registered class that is a subtype of the requested one.
      for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creatorMap.entrySet()) {
        // When several keys are subtypes of the requested class, map iteration order decides which
        // one is used.
        if (modelClass.isAssignableFrom(entry.getKey())) {
          creator = entry.getValue();
          break;
        }
      }
    }
    if (creator != null) {
      try {
        return (T) creator.get();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    // Reached when no key matches either exactly or as a subtype, which includes an empty map.
    throw new IllegalArgumentException("unknown model class " + modelClass);
  }
}
