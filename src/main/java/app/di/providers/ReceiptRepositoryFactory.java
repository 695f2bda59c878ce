package app.di.providers;

import com.ixlelix.repository.ReviewRepository;

import api.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a ReviewRepository from RepositoryModule.provideSecureSessionRepository, given an
 * AccountApi.
 */
public final class ReceiptRepositoryFactory implements Factory<ReviewRepository> {
  private final RepositoryModule module;

  private final Provider<AccountApi> cacheKeyProvider;

  private ReceiptRepositoryFactory(RepositoryModule module,
      Provider<AccountApi> cacheKeyProvider) {

    this.module = module;
    this.cacheKeyProvider = cacheKeyProvider;

  }

  public static ReceiptRepositoryFactory create(RepositoryModule module,
      Provider<AccountApi> cacheKeyProvider) {

    return new ReceiptRepositoryFactory(module,
        cacheKeyProvider);
  }

  public static ReviewRepository provideReceiptRepository(RepositoryModule module, AccountApi cacheKey) {

    return Preconditions.checkNotNullFromProvides(
        module.provideSecureSessionRepository(cacheKey));
  }

  /**
   * Resolves the AccountApi provider on each call before delegating.
   */
  @Override
  public ReviewRepository get() {

    return provideReceiptRepository(module, cacheKeyProvider.get());
  }
}
