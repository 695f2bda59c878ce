/*
 * Supplies f_2 values from six providers. create() stores the providers, and each get() reads all
 * six, casts them and passes them in order to newInstance, which constructs a new f_2.
 * FormComponentHolder calls create() in initialize2 with the params, state holder, payment
 * configuration, state store, event reporter and scope providers in these positions.
 */
package com.stripe.android.paymentelement.embedded.form;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import gx.j_2;

public final class PaymentMethodFormFactory implements gx.e_2 {
  private final j_2 paramsProvider;

  private final j_2 settingsProvider;

  private final j_2 configurationProvider;

  private final j_2 sessionProvider;

  private final j_2 loggerProvider;

  private final j_2 dispatcherProvider;

  public PaymentMethodFormFactory(j_2 paramsProvider,
      j_2 settingsProvider, j_2 configurationProvider,
      j_2 sessionProvider, j_2 loggerProvider,
      j_2 dispatcherProvider) {
    this.paramsProvider = paramsProvider;
    this.settingsProvider = settingsProvider;
    this.configurationProvider = configurationProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public f_2 get() {
    // The casts follow newInstance's parameter order, so a provider given in the wrong position
    // fails here with a ClassCastException when get() runs.
    return newInstance((com.stripe.android.lpmfoundations.paymentmethod.j_2) paramsProvider.get(), (nu.v_2) settingsProvider.get(), (yt.g_2) configurationProvider.get(), (s0_2) sessionProvider.get(), (EventReporter) loggerProvider.get(), (o00.o0_2) dispatcherProvider.get());
  }

  public static PaymentMethodFormFactory create(
      j_2 paramsProvider, j_2 settingsProvider,
      j_2 configurationProvider, j_2 sessionProvider,
      j_2 loggerProvider, j_2 dispatcherProvider) {
    return new PaymentMethodFormFactory(paramsProvider, settingsProvider, configurationProvider, sessionProvider, loggerProvider, dispatcherProvider);
  }

  public static f_2 newInstance(com.stripe.android.lpmfoundations.paymentmethod.j_2 params,
      nu.v_2 settings, yt.g_2 configuration, s0_2 session, EventReporter logger,
      o00.o0_2 dispatcher) {
    return new f_2(params, settings, configuration, session, logger, dispatcher);
  }
}
