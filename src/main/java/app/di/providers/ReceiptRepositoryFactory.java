/*
 * Exposes RepositoryModule.provideReviewRepository as a Dagger Factory. create keeps the module
 * and an IxleLixApi provider, get resolves it, and the static provideReceiptRepository forwards it
 * to the module.
 */
package app.di.providers;

import com.ixlelix.repository.ReviewRepository;

import app.api.IxleLixApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a ReviewRepository from RepositoryModule.provideReviewRepository, given an
 * IxleLixApi.
 */
public final class ReceiptRepositoryFactory implements Factory<ReviewRepository> {
  private final RepositoryModule module;

  private final Provider<IxleLixApi> cacheKeyProvider;

  /**
   * Private. The provider stays unresolved until get, so constructing the factory obtains no API.
   */
  private ReceiptRepositoryFactory(RepositoryModule module,
      Provider<IxleLixApi> cacheKeyProvider) {

    this.module = module;
    this.cacheKeyProvider = cacheKeyProvider;

  }

  public static ReceiptRepositoryFactory create(RepositoryModule module,
      Provider<IxleLixApi> cacheKeyProvider) {

    return new ReceiptRepositoryFactory(module,
        cacheKeyProvider);
  }

  /**
   * A null from the module throws NullPointerException via checkNotNullFromProvides; otherwise the
   * module's instance is returned as is.
   */
  public static ReviewRepository provideReceiptRepository(RepositoryModule module, IxleLixApi cacheKey) {

    return Preconditions.checkNotNullFromProvides(
        module.provideReviewRepository(cacheKey));
  }

  /**
   * Resolves the IxleLixApi provider on each call before delegating.
   */
  @Override
  public ReviewRepository get() {

    return provideReceiptRepository(module, cacheKeyProvider.get());
  }
}
