package app.di.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.h_2;

import gx.e_2;
import gx.i_2;

import kotlinx.coroutines.flow.n0_2;

/**
 * Nothing is cached. Every get() reads all three providers and asks ViewModelModule again, so any
 * scoping has to come from whoever holds this factory. The cast order must stay handle, state,
 * scope.
 */
public final class PaymentSheetViewModelFactory implements e_2<h_2> {
  private final gx.j_2 handleProvider;

  private final gx.j_2 viewModelStateProvider;

  private final gx.j_2 scopeProvider;

  public PaymentSheetViewModelFactory(gx.j_2 handleProvider,
      gx.j_2 viewModelStateProvider, gx.j_2 scopeProvider) {
    this.handleProvider = handleProvider;
    this.viewModelStateProvider = viewModelStateProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public h_2 get() {
    return providePaymentSheetViewModel((SavedStateHandle) handleProvider.get(), (ViewModelState) viewModelStateProvider.get(), (n0_2) scopeProvider.get());
  }

  public static PaymentSheetViewModelFactory create(gx.j_2 handleProvider,
      gx.j_2 viewModelStateProvider, gx.j_2 scopeProvider) {
    return new PaymentSheetViewModelFactory(handleProvider, viewModelStateProvider, scopeProvider);
  }

  public static h_2 providePaymentSheetViewModel(SavedStateHandle handle,
      ViewModelState viewModelState, n0_2 scope) {
    return i_2.e(ViewModelModule.INSTANCE.providePaymentSheetViewModel(handle, viewModelState, scope));
  }
}
