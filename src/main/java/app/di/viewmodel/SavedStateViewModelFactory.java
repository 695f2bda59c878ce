/*
 * Wraps the SavedStateHandle from its provider in a new ViewModelState on each get() call.
 */
package app.di.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

public final class SavedStateViewModelFactory implements Factory<ViewModelState> {
  private final dagger.internal.Provider provider;

  public SavedStateViewModelFactory(dagger.internal.Provider provider) {
    this.provider = provider;
  }

  @Override
  public ViewModelState get() {
    return provideViewModelState((SavedStateHandle) provider.get());
  }

  public static SavedStateViewModelFactory create(dagger.internal.Provider provider) {
    return new SavedStateViewModelFactory(provider);
  }

  /**
   * Builds a fresh ViewModelState every time with no null check, since a constructor call cannot
   * yield null.
   */
  public static ViewModelState provideViewModelState(SavedStateHandle handle) {
    return new ViewModelState(handle);
  }
}
