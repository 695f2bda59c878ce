/*
 * Exposes BaseAuthModule.createGoogleApiClient as a Dagger Factory for ApiClient. create stores
 * the module and a Context provider, get resolves the Context, and the static providePreferences
 * calls the module and throws NullPointerException on null.
 */
package app.di.providers;

import android.content.Context;

import client.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * CheckoutRepositoryFactory in this package takes a provider of the ApiClient type produced here.
 */
public final class PreferencesFactory implements Factory<ApiClient> {
  private final BaseAuthModule module;

  private final Provider<Context> contextProvider;

  private PreferencesFactory(BaseAuthModule module,
      Provider<Context> contextProvider) {

    this.module = module;
    this.contextProvider = contextProvider;

  }

  public static PreferencesFactory create(BaseAuthModule module,
      Provider<Context> contextProvider) {

    return new PreferencesFactory(module,
        contextProvider);
  }

  public static ApiClient providePreferences(BaseAuthModule module, Context context) {

    return Preconditions.checkNotNullFromProvides(
        module.createGoogleApiClient(context));
  }

  @Override
  public ApiClient get() {

    return providePreferences(module, contextProvider.get());
  }
}
