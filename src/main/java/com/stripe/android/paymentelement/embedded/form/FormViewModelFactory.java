/*
 * Supplies d_2 values from eleven providers. create() stores the providers, and each get() reads
 * every one of them once, casts each value and hands them in the same order to newInstance, which
 * calls the d_2 constructor. FormComponentHolder uses create() to build the per-activity submit
 * provider.
 */
package com.stripe.android.paymentelement.embedded.form;

import androidx.lifecycle.LifecycleOwner;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import gx.j_2;

public final class FormViewModelFactory implements gx.e_2 {
  private final j_2 paramsProvider;

  private final j_2 loggerProvider;

  private final j_2 paymentConfigurationProvider;

  /**
   * FormComponentHolder fills this slot with the state holder provider, whose values stateHolder()
   * also casts to nu.v_2.
   */
  private final j_2 allowsSetAsDefaultPmProvider;

  /**
   * FormComponentHolder passes the payment method form provider here; get() casts its value to
   * w_2.
   */
  private final j_2 sessionProvider;

  private final j_2 eventReporterProvider;

  /**
   * This slot's value is cast to EventReporter, while eventReporterProvider's value is cast to
   * s0_2 and is filled with the state store provider by FormComponentHolder.
   */
  private final j_2 eventReporterProvider2;

  private final j_2 lifecycleOwnerProvider;

  private final j_2 viewModelStoreOwnerProvider;

  private final j_2 linkProvider;

  private final j_2 linkConfigurationProvider;

  public FormViewModelFactory(j_2 paramsProvider, j_2 loggerProvider,
      j_2 paymentConfigurationProvider, j_2 allowsSetAsDefaultPmProvider,
      j_2 sessionProvider, j_2 eventReporterProvider,
      j_2 eventReporterProvider2, j_2 lifecycleOwnerProvider,
      j_2 viewModelStoreOwnerProvider, j_2 linkProvider,
      j_2 linkConfigurationProvider) {
    this.paramsProvider = paramsProvider;
    this.loggerProvider = loggerProvider;
    this.paymentConfigurationProvider = paymentConfigurationProvider;
    this.allowsSetAsDefaultPmProvider = allowsSetAsDefaultPmProvider;
    this.sessionProvider = sessionProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.eventReporterProvider2 = eventReporterProvider2;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.viewModelStoreOwnerProvider = viewModelStoreOwnerProvider;
    this.linkProvider = linkProvider;
    this.linkConfigurationProvider = linkConfigurationProvider;
  }

  @Override
  public d_2 get() {
    // Each call reads all eleven providers afresh and constructs a new d_2. The casts follow
    // newInstance's parameter order, so a provider given in the wrong slot fails here with a
    // ClassCastException.
    return newInstance((com.stripe.android.lpmfoundations.paymentmethod.j_2) paramsProvider.get(), (com.stripe.android.paymentelement.confirmation.b_2) loggerProvider.get(), (yt.g_2) paymentConfigurationProvider.get(), (nu.v_2) allowsSetAsDefaultPmProvider.get(), (w_2) sessionProvider.get(), (s0_2) eventReporterProvider.get(), (EventReporter) eventReporterProvider2.get(), (LifecycleOwner) lifecycleOwnerProvider.get(), (f.c_2) viewModelStoreOwnerProvider.get(), (o00.o0_2) linkProvider.get(), (u_2) linkConfigurationProvider.get());
  }

  public static FormViewModelFactory create(j_2 paramsProvider,
      j_2 loggerProvider, j_2 paymentConfigurationProvider,
      j_2 allowsSetAsDefaultPmProvider, j_2 sessionProvider,
      j_2 eventReporterProvider, j_2 eventReporterProvider2,
      j_2 lifecycleOwnerProvider, j_2 viewModelStoreOwnerProvider,
      j_2 linkProvider, j_2 linkConfigurationProvider) {
    return new FormViewModelFactory(paramsProvider, loggerProvider, paymentConfigurationProvider, allowsSetAsDefaultPmProvider, sessionProvider, eventReporterProvider, eventReporterProvider2, lifecycleOwnerProvider, viewModelStoreOwnerProvider, linkProvider, linkConfigurationProvider);
  }

  /**
   * Builds d_2 directly from plain values, for callers that already hold them and need no
   * providers.
   */
  public static d_2 newInstance(com.stripe.android.lpmfoundations.paymentmethod.j_2 params,
      com.stripe.android.paymentelement.confirmation.b_2 logger,
      yt.g_2 paymentConfiguration, nu.v_2 allowsSetAsDefaultPm, w_2 session,
      s0_2 eventReporter, EventReporter eventReporter2, LifecycleOwner lifecycleOwner,
      f.c_2 viewModelStoreOwner, o00.o0_2 link, u_2 linkConfiguration) {
    return new d_2(params, logger, paymentConfiguration, allowsSetAsDefaultPm, session, eventReporter, eventReporter2, lifecycleOwner, viewModelStoreOwner, link, linkConfiguration);
  }
}
