/*
 * Exposes RepositoryModule.provideAirportRepository as a Dagger Factory. create keeps the module
 * and two providers. get resolves them, and the static provideDataSource forwards them to the
 * module and rejects a null result.
 */
package app.di.providers;

import com.ixlelix.repository.AirportRepository;

import app.api.IxleLixApi2;

import time.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies an AirportRepository from RepositoryModule.provideAirportRepository, given a IxleLixApi2
 * and a Clock.
 */
public final class DataSourceFactory implements Factory<AirportRepository> {
  private final RepositoryModule module;

  private final Provider<IxleLixApi2> formProvider;

  /**
   * Clock provider, passed second. The module receives whatever Clock the component binds, so a
   * different Clock binding changes what the repository gets without any change to this class.
   */
  private final Provider<Clock> clockProvider;

  private DataSourceFactory(RepositoryModule module,
      Provider<IxleLixApi2> formProvider, Provider<Clock> clockProvider) {

    this.module = module;
    this.formProvider = formProvider;
    this.clockProvider = clockProvider;

  }

  public static DataSourceFactory create(RepositoryModule module,
      Provider<IxleLixApi2> formProvider, Provider<Clock> clockProvider) {

    return new DataSourceFactory(module,
        formProvider,  clockProvider);
  }

  /**
   * Static path for callers that hold both values. checkNotNullFromProvides throws
   * NullPointerException if the module returns null.
   */
  public static AirportRepository provideDataSource(RepositoryModule module, IxleLixApi2 form,
      Clock clock) {

    return Preconditions.checkNotNullFromProvides(
        module.provideAirportRepository(form,  clock));
  }

  /**
   * Resolves the IxleLixApi2, then the Clock, on every call.
   */
  @Override
  public AirportRepository get() {

    return provideDataSource(module, formProvider.get(),  clockProvider.get());
  }
}
