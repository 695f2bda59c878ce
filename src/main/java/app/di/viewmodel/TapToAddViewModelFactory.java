package app.di.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.stripe.PaymentDataSource;

import com.stripe.android.common.taptoadd.q_2;

import gx.e_2;

/**
 * Builds TapToAddViewModel through its constructor directly instead of through ViewModelModule.
 * Each get() therefore yields a new instance that is not shared.
 */
public final class TapToAddViewModelFactory implements e_2<TapToAddViewModel> {
  private final gx.j_2 serviceProvider;

  private final gx.j_2 viewModelStateProvider;

  private final gx.j_2 dataSourceProvider;

  private final gx.j_2 savedStateHandleProvider;

  private final gx.j_2 nameProvider;

  private final gx.j_2 stringResProvider;

  public TapToAddViewModelFactory(gx.j_2 serviceProvider,
      gx.j_2 viewModelStateProvider, gx.j_2 dataSourceProvider,
      gx.j_2 savedStateHandleProvider, gx.j_2 nameProvider,
      gx.j_2 stringResProvider) {
    this.serviceProvider = serviceProvider;
    this.viewModelStateProvider = viewModelStateProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.nameProvider = nameProvider;
    this.stringResProvider = stringResProvider;
  }

  @Override
  public TapToAddViewModel get() {
    // All six providers have the same declared type. Their order here must match the constructor's
    // parameters, and a wrong wiring shows up only as a ClassCastException at this call.
    return provideTapToAddViewModel((vs.m_2) serviceProvider.get(), (ViewModelState) viewModelStateProvider.get(), (PaymentDataSource.Provider) dataSourceProvider.get(), (SavedStateHandle) savedStateHandleProvider.get(), (String) nameProvider.get(), (q_2) stringResProvider.get());
  }

  public static TapToAddViewModelFactory create(gx.j_2 serviceProvider,
      gx.j_2 viewModelStateProvider, gx.j_2 dataSourceProvider,
      gx.j_2 savedStateHandleProvider, gx.j_2 nameProvider,
      gx.j_2 stringResProvider) {
    return new TapToAddViewModelFactory(serviceProvider, viewModelStateProvider, dataSourceProvider, savedStateHandleProvider, nameProvider, stringResProvider);
  }

  public static TapToAddViewModel provideTapToAddViewModel(vs.m_2 service,
      ViewModelState viewModelState, PaymentDataSource.Provider dataSource,
      SavedStateHandle savedStateHandle, String name, q_2 stringRes) {
    return new TapToAddViewModel(service, viewModelState, dataSource, savedStateHandle, name, stringRes);
  }
}
