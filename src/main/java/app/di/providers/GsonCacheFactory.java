/*
 * Bridges RepositoryModule.providePurchaseRepository into Dagger. create captures the module with
 * Gson, dispatcher and IxleLixApi providers. get resolves all three, and the static
 * provideGsonCache hands them to the module, throwing NullPointerException on a null result.
 * PaymentRepositoryFactory in this package takes a provider of the PurchaseRepository type built
 * here.
 */
package app.di.providers;

import com.google.gson.Gson;
import com.ixlelix.repository.PurchaseRepository;

import kotlinx.coroutines.CoroutineDispatcher;

import app.api.IxleLixApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a PurchaseRepository from RepositoryModule.providePurchaseRepository, given a Gson,
 * CoroutineDispatcher and an IxleLixApi.
 */
public final class GsonCacheFactory implements Factory<PurchaseRepository> {
  private final RepositoryModule module;

  private final Provider<Gson> gsonProvider;

  /**
   * configProvider yields the CoroutineDispatcher passed second.
   */
  private final Provider<CoroutineDispatcher> configProvider;

  private final Provider<IxleLixApi> cacheKeyProvider;

  /**
   * The providers are stored unresolved, so the Gson instance and the API are not obtained until
   * get runs.
   */
  private GsonCacheFactory(RepositoryModule module,
      Provider<Gson> gsonProvider, Provider<CoroutineDispatcher> configProvider,
      Provider<IxleLixApi> cacheKeyProvider) {

    this.module = module;
    this.gsonProvider = gsonProvider;
    this.configProvider = configProvider;
    this.cacheKeyProvider = cacheKeyProvider;

  }

  public static GsonCacheFactory create(RepositoryModule module,
      Provider<Gson> gsonProvider, Provider<CoroutineDispatcher> configProvider,
      Provider<IxleLixApi> cacheKeyProvider) {

    return new GsonCacheFactory(module,
        gsonProvider,  configProvider,  cacheKeyProvider);
  }

  /**
   * The parameter named config is the CoroutineDispatcher; the order must match
   * providePurchaseRepository.
   */
  public static PurchaseRepository provideGsonCache(RepositoryModule module, Gson gson,
      CoroutineDispatcher config, IxleLixApi cacheKey) {

    return Preconditions.checkNotNullFromProvides(
        module.providePurchaseRepository(gson,  config,  cacheKey));
  }

  @Override
  public PurchaseRepository get() {

    // Resolves Gson, then the dispatcher, then the API on every call; the factory keeps no
    // instance.
    return provideGsonCache(module, gsonProvider.get(),  configProvider.get(),  cacheKeyProvider.get());
  }
}
