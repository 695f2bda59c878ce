package app.di.viewmodel;

import android.content.Context;

import gx.e_2;
import gx.i_2;

import payment.PaymentResources;

public final class ContextResourceFactory implements e_2<PaymentResources> {
  private final gx.j_2 contextProvider;

  public ContextResourceFactory(gx.j_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentResources get() {
    // The Context is taken from the provider on every call, so the resources follow whatever
    // Context that provider yields at that moment.
    return provideResources((Context) contextProvider.get());
  }

  public static ContextResourceFactory create(gx.j_2 contextProvider) {
    return new ContextResourceFactory(contextProvider);
  }

  public static PaymentResources provideResources(Context context) {
    return i_2.e(ViewModelModule.INSTANCE.provideResources(context));
  }
}
