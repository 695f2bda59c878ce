/*
 * Supplies PaymentResources by resolving a Context from its provider on each get() call and
 * passing it to ViewModelModule.INSTANCE.provideResources. A null result raises an exception
 * instead of being returned.
 */
package app.di.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import payment.PaymentResources;

public final class ContextResourceFactory implements Factory<PaymentResources> {
  private final dagger.internal.Provider contextProvider;

  public ContextResourceFactory(dagger.internal.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentResources get() {
    // A provider yielding anything but a Context fails on this cast.
    return provideResources((Context) contextProvider.get());
  }

  public static ContextResourceFactory create(dagger.internal.Provider contextProvider) {
    return new ContextResourceFactory(contextProvider);
  }

  public static PaymentResources provideResources(Context context) {
    return Preconditions.checkNotNullFromProvides(ViewModelModule.INSTANCE.provideResources(context));
  }
}
