/*
 * Exposes RepositoryModule.providePromoCodeRepository as a Dagger Factory. create stores the
 * module and an IxleLixApi provider, and the static provideLocalStore calls the module and rejects
 * null.
 */
package app.di.providers;

import com.ixlelix.repository.PromoCodeRepository;

import app.api.IxleLixApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a PromoCodeRepository from RepositoryModule.providePromoCodeRepository, given an
 * IxleLixApi.
 */
public final class LocalStoreFactory implements Factory<PromoCodeRepository> {
  private final RepositoryModule module;

  private final Provider<IxleLixApi> cacheKeyProvider;

  /**
   * Private, so only create builds instances; the stored provider is not resolved until get runs.
   */
  private LocalStoreFactory(RepositoryModule module,
      Provider<IxleLixApi> cacheKeyProvider) {

    this.module = module;
    this.cacheKeyProvider = cacheKeyProvider;

  }

  public static LocalStoreFactory create(RepositoryModule module,
      Provider<IxleLixApi> cacheKeyProvider) {

    return new LocalStoreFactory(module,
        cacheKeyProvider);
  }

  /**
   * Usable without providers. checkNotNullFromProvides throws NullPointerException if the module
   * returns null, so callers never see null.
   */
  public static PromoCodeRepository provideLocalStore(RepositoryModule module, IxleLixApi cacheKey) {

    return Preconditions.checkNotNullFromProvides(
        module.providePromoCodeRepository(cacheKey));
  }

  /**
   * Resolves the IxleLixApi provider on every call before delegating.
   */
  @Override
  public PromoCodeRepository get() {

    return provideLocalStore(module, cacheKeyProvider.get());
  }
}
