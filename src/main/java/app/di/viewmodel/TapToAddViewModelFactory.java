/*
 * Builds a TapToAddViewModel with its constructor from six dependencies, each held as a raw
 * provider and resolved afresh on every get() call. Unlike the module-backed factories, it
 * consults no module. It also makes no null check on the result, since a new instance cannot be
 * null. The ViewModelState and the SavedStateHandle come from separate providers, so nothing here
 * ties that state to the same handle.
 */
package app.di.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.stripe.PaymentDataSource;

import com.stripe.android.common.taptoadd.q_2;

import dagger.internal.Factory;

public final class TapToAddViewModelFactory implements Factory<TapToAddViewModel> {
  private final dagger.internal.Provider serviceProvider;

  private final dagger.internal.Provider viewModelStateProvider;

  private final dagger.internal.Provider dataSourceProvider;

  private final dagger.internal.Provider savedStateHandleProvider;

  /**
   * Its value is cast to String and becomes the name argument.
   */
  private final dagger.internal.Provider nameProvider;

  private final dagger.internal.Provider stringResProvider;

  public TapToAddViewModelFactory(dagger.internal.Provider serviceProvider,
      dagger.internal.Provider viewModelStateProvider, dagger.internal.Provider dataSourceProvider,
      dagger.internal.Provider savedStateHandleProvider, dagger.internal.Provider nameProvider,
      dagger.internal.Provider stringResProvider) {
    this.serviceProvider = serviceProvider;
    this.viewModelStateProvider = viewModelStateProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.nameProvider = nameProvider;
    this.stringResProvider = stringResProvider;
  }

  @Override
  public TapToAddViewModel get() {
    // Casts run in field order. A provider wired to the wrong slot fails here with a
    // ClassCastException, after the earlier providers have already been resolved.
    return provideTapToAddViewModel((vs.m_2) serviceProvider.get(), (ViewModelState) viewModelStateProvider.get(), (PaymentDataSource.Provider) dataSourceProvider.get(), (SavedStateHandle) savedStateHandleProvider.get(), (String) nameProvider.get(), (q_2) stringResProvider.get());
  }

  public static TapToAddViewModelFactory create(dagger.internal.Provider serviceProvider,
      dagger.internal.Provider viewModelStateProvider, dagger.internal.Provider dataSourceProvider,
      dagger.internal.Provider savedStateHandleProvider, dagger.internal.Provider nameProvider,
      dagger.internal.Provider stringResProvider) {
    return new TapToAddViewModelFactory(serviceProvider, viewModelStateProvider, dataSourceProvider, savedStateHandleProvider, nameProvider, stringResProvider);
  }

  /**
   * Arguments reach the constructor in the order they are received, so callers can skip the
   * providers and pass values directly.
   */
  public static TapToAddViewModel provideTapToAddViewModel(vs.m_2 service,
      ViewModelState viewModelState, PaymentDataSource.Provider dataSource,
      SavedStateHandle savedStateHandle, String name, q_2 stringRes) {
    return new TapToAddViewModel(service, viewModelState, dataSource, savedStateHandle, name, stringRes);
  }
}
