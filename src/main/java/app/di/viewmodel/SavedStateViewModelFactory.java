package app.di.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import gx.e_2;

public final class SavedStateViewModelFactory implements e_2<ViewModelState> {
  private final gx.j_2 provider;

  public SavedStateViewModelFactory(gx.j_2 provider) {
    this.provider = provider;
  }

  @Override
  public ViewModelState get() {
    return provideViewModelState((SavedStateHandle) provider.get());
  }

  public static SavedStateViewModelFactory create(gx.j_2 provider) {
    return new SavedStateViewModelFactory(provider);
  }

  public static ViewModelState provideViewModelState(SavedStateHandle handle) {
    // A new ViewModelState wraps the handle on every call, so repeated get() calls never share a
    // state object.
    return new ViewModelState(handle);
  }
}
