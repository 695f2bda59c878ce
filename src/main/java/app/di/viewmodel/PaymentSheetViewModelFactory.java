/*
 * Builds an h_2 value from a SavedStateHandle, a ViewModelState and an n0_2 value, each resolved
 * from a raw provider on every get() call. The static helper forwards them to
 * ViewModelModule.INSTANCE.providePaymentSheetViewModel and throws if that returns null. The
 * ViewModelState slot matches what SavedStateViewModelFactory yields.
 */
package app.di.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.h_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.flow.n0_2;

public final class PaymentSheetViewModelFactory implements Factory<h_2> {
  private final dagger.internal.Provider handleProvider;

  private final dagger.internal.Provider viewModelStateProvider;

  private final dagger.internal.Provider scopeProvider;

  public PaymentSheetViewModelFactory(dagger.internal.Provider handleProvider,
      dagger.internal.Provider viewModelStateProvider, dagger.internal.Provider scopeProvider) {
    this.handleProvider = handleProvider;
    this.viewModelStateProvider = viewModelStateProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public h_2 get() {
    // Providers are resolved in handle, state, scope order. Each value is cast, so a mis-wired
    // provider fails here rather than at construction.
    return providePaymentSheetViewModel((SavedStateHandle) handleProvider.get(), (ViewModelState) viewModelStateProvider.get(), (n0_2) scopeProvider.get());
  }

  public static PaymentSheetViewModelFactory create(dagger.internal.Provider handleProvider,
      dagger.internal.Provider viewModelStateProvider, dagger.internal.Provider scopeProvider) {
    return new PaymentSheetViewModelFactory(handleProvider, viewModelStateProvider, scopeProvider);
  }

  public static h_2 providePaymentSheetViewModel(SavedStateHandle handle,
      ViewModelState viewModelState, n0_2 scope) {
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.providePaymentSheetViewModel(handle, viewModelState, scope));
  }
}
