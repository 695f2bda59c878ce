/*
 * Adapts RepositoryModule.provideParkingRepository to Dagger's Factory interface so a component
 * can build a ParkingRepository on demand. A component gets the factory through create, passing
 * the module and two providers. Each get pulls values from those providers and hands them to the
 * static provide method, which calls the module and rejects a null result. Nothing is cached here,
 * so every get call runs the module method again.
 */
package app.di.providers;

import com.ixlelix.repository.ParkingRepository;

import kotlinx.coroutines.CoroutineDispatcher;

import app.api.IxleLixApi2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a ParkingRepository from RepositoryModule.provideParkingRepository, given a
 * IxleLixApi2 and CoroutineDispatcher.
 */
public final class AccountRepositoryFactory implements Factory<ParkingRepository> {
  private final RepositoryModule module;

  private final Provider<IxleLixApi2> filterProvider;

  private final Provider<CoroutineDispatcher> schedulerProvider;

  /**
   * Private, so create is the only way to get an instance; the providers are stored unresolved, so
   * building the factory builds neither dependency.
   */
  private AccountRepositoryFactory(RepositoryModule module,
      Provider<IxleLixApi2> filterProvider, Provider<CoroutineDispatcher> schedulerProvider) {

    this.module = module;
    this.filterProvider = filterProvider;
    this.schedulerProvider = schedulerProvider;

  }

  public static AccountRepositoryFactory create(RepositoryModule module,
      Provider<IxleLixApi2> filterProvider, Provider<CoroutineDispatcher> schedulerProvider) {

    return new AccountRepositoryFactory(module,
        filterProvider,  schedulerProvider);
  }

  /**
   * Static, so callers that already hold both values can skip the providers.
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so the result
   * is never null.
   */
  public static ParkingRepository provideAccountRepository(RepositoryModule module,
      IxleLixApi2 filter, CoroutineDispatcher scheduler) {

    return Preconditions.checkNotNullFromProvides(
        module.provideParkingRepository(filter,  scheduler));
  }

  /**
   * Resolves the IxleLixApi2, then the dispatchers, on each call.
   */
  @Override
  public ParkingRepository get() {

    return provideAccountRepository(module, filterProvider.get(),  schedulerProvider.get());
  }
}
