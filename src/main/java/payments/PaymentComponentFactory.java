/*
 * Builds FormComponentHolder instances from nine injected providers. get resolves every provider
 * in field order and hands the values to newInstance, which passes them unchanged and in the same
 * order to the FormComponentHolder constructor. create is a static shortcut for the constructor.
 * The two ActionCallback providers share one type, so only their position tells them apart.
 */
package payments;

import android.app.Application;

import inject.Factory2;
import inject.Provider;

import java.util.Locale;

import paymentcore.PaymentStore;
import paymentcore.StripeRequestOptions;

import actions.ActionCallback;
import runtime.Logger;
import settings.ConfigClient;
import analytics.Analytics;

public final class PaymentComponentFactory implements Factory2<FormComponentHolder> {
  private final Provider<Application> applicationProvider;
  private final Provider<StripeRequestOptions> requestOptionsProvider;
  /**
   * firstCallbackProvider and secondCallbackProvider have the same type. Swapping them in the
   * constructor, in create, in newInstance or in the FormComponentHolder call still compiles but
   * gives each callback the other's slot.
   */
  private final Provider<ActionCallback> firstCallbackProvider;
  private final Provider<ActionCallback> secondCallbackProvider;
  private final Provider<PaymentStore> paymentStoreProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<Logger> loggerProvider;
  /**
   * The Locale is injected rather than read from the device default, so the holder uses whatever
   * this provider supplies.
   */
  private final Provider<Locale> localeProvider;
  private final Provider<ConfigClient> configClientProvider;

  public PaymentComponentFactory(Provider<Application> applicationProvider, Provider<StripeRequestOptions> requestOptionsProvider, Provider<ActionCallback> firstCallbackProvider, Provider<ActionCallback> secondCallbackProvider, Provider<PaymentStore> paymentStoreProvider, Provider<Analytics> analyticsProvider, Provider<Logger> loggerProvider, Provider<Locale> localeProvider, Provider<ConfigClient> configClientProvider) {
    this.applicationProvider = applicationProvider;
    this.requestOptionsProvider = requestOptionsProvider;
    this.firstCallbackProvider = firstCallbackProvider;
    this.secondCallbackProvider = secondCallbackProvider;
    this.paymentStoreProvider = paymentStoreProvider;
    this.analyticsProvider = analyticsProvider;
    this.loggerProvider = loggerProvider;
    this.localeProvider = localeProvider;
    this.configClientProvider = configClientProvider;
  }

  public static PaymentComponentFactory create(Provider<Application> applicationProvider, Provider<StripeRequestOptions> requestOptionsProvider, Provider<ActionCallback> firstCallbackProvider, Provider<ActionCallback> secondCallbackProvider, Provider<PaymentStore> paymentStoreProvider, Provider<Analytics> analyticsProvider, Provider<Logger> loggerProvider, Provider<Locale> localeProvider, Provider<ConfigClient> configClientProvider) {
    return new PaymentComponentFactory(applicationProvider, requestOptionsProvider, firstCallbackProvider, secondCallbackProvider, paymentStoreProvider, analyticsProvider, loggerProvider, localeProvider, configClientProvider);
  }

  /**
   * Lets callers that already hold the nine values build a holder without any providers.
   */
  public static FormComponentHolder newInstance(Application application, StripeRequestOptions requestOptions, ActionCallback firstCallback, ActionCallback secondCallback, PaymentStore paymentStore, Analytics analytics, Logger logger, Locale locale, ConfigClient configClient) {
      return new FormComponentHolder(application, requestOptions, firstCallback, secondCallback, paymentStore, analytics, logger, locale, configClient);
  }

  /**
   * Every call resolves all nine providers again, so whether the returned holders share the
   * Application, store, analytics or logger instances depends on how those providers are scoped.
   */
  @Override
  public FormComponentHolder get() {
    return newInstance(applicationProvider.get(), requestOptionsProvider.get(), firstCallbackProvider.get(), secondCallbackProvider.get(), paymentStoreProvider.get(), analyticsProvider.get(), loggerProvider.get(), localeProvider.get(), configClientProvider.get());
  }
}
