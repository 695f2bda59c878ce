package app.di.providers;

import com.ixlelix.repository.AirportRepository;

import api.CatalogApi;

import time.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies an AirportRepository from RepositoryModule.provideAirportRepository, given a CatalogApi
 * and a Clock.
 */
public final class DataSourceFactory implements Factory<AirportRepository> {
  private final RepositoryModule module;

  private final Provider<CatalogApi> formProvider;

  private final Provider<Clock> clockProvider;

  private DataSourceFactory(RepositoryModule module,
      Provider<CatalogApi> formProvider, Provider<Clock> clockProvider) {

    this.module = module;
    this.formProvider = formProvider;
    this.clockProvider = clockProvider;

  }

  public static DataSourceFactory create(RepositoryModule module,
      Provider<CatalogApi> formProvider, Provider<Clock> clockProvider) {

    return new DataSourceFactory(module,
        formProvider,  clockProvider);
  }

  /**
   * Usable directly when both dependencies are already at hand; the argument order follows
   * provideAirportRepository.
   */
  public static AirportRepository provideDataSource(RepositoryModule module, CatalogApi form,
      Clock clock) {

    return Preconditions.checkNotNullFromProvides(
        module.provideAirportRepository(form,  clock));
  }

  /**
   * Resolves the CatalogApi, then the Clock, on every call.
   */
  @Override
  public AirportRepository get() {

    return provideDataSource(module, formProvider.get(),  clockProvider.get());
  }
}
