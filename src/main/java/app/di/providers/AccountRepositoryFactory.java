package app.di.providers;

import com.ixlelix.repository.ParkingRepository;

import dispatch.AppDispatchers;

import api.CatalogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a ParkingRepository from RepositoryModule.provideCoroutineRepository, given a
 * CatalogApi and AppDispatchers.
 */
public final class AccountRepositoryFactory implements Factory<ParkingRepository> {
  private final RepositoryModule module;

  private final Provider<CatalogApi> filterProvider;

  private final Provider<AppDispatchers> schedulerProvider;

  private AccountRepositoryFactory(RepositoryModule module,
      Provider<CatalogApi> filterProvider, Provider<AppDispatchers> schedulerProvider) {

    this.module = module;
    this.filterProvider = filterProvider;
    this.schedulerProvider = schedulerProvider;

  }

  public static AccountRepositoryFactory create(RepositoryModule module,
      Provider<CatalogApi> filterProvider, Provider<AppDispatchers> schedulerProvider) {

    return new AccountRepositoryFactory(module,
        filterProvider,  schedulerProvider);
  }

  /**
   * Builds the ParkingRepository directly from already-resolved dependencies, in the module
   * method's parameter order.
   */
  public static ParkingRepository provideAccountRepository(RepositoryModule module,
      CatalogApi filter, AppDispatchers scheduler) {

    return Preconditions.checkNotNullFromProvides(
        module.provideCoroutineRepository(filter,  scheduler));
  }

  /**
   * Resolves the CatalogApi, then the dispatchers, on each call.
   */
  @Override
  public ParkingRepository get() {

    return provideAccountRepository(module, filterProvider.get(),  schedulerProvider.get());
  }
}
