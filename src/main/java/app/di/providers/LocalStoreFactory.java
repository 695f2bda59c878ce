package app.di.providers;

import com.ixlelix.repository.PromoCodeRepository;

import api.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a PromoCodeRepository from RepositoryModule.provideSecureRepository, given an
 * AccountApi.
 */
public final class LocalStoreFactory implements Factory<PromoCodeRepository> {
  private final RepositoryModule module;

  private final Provider<AccountApi> cacheKeyProvider;

  private LocalStoreFactory(RepositoryModule module,
      Provider<AccountApi> cacheKeyProvider) {

    this.module = module;
    this.cacheKeyProvider = cacheKeyProvider;

  }

  public static LocalStoreFactory create(RepositoryModule module,
      Provider<AccountApi> cacheKeyProvider) {

    return new LocalStoreFactory(module,
        cacheKeyProvider);
  }

  public static PromoCodeRepository provideLocalStore(RepositoryModule module, AccountApi cacheKey) {

    return Preconditions.checkNotNullFromProvides(
        module.provideSecureRepository(cacheKey));
  }

  /**
   * Resolves the AccountApi provider on every call before delegating.
   */
  @Override
  public PromoCodeRepository get() {

    return provideLocalStore(module, cacheKeyProvider.get());
  }
}
