package app.di.providers;

import com.ixlelix.repository.ReservationFlowSource;

import io.objectbox.BoxStore;

import dispatch.AppDispatchers;

import api.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a ReservationFlowSource from RepositoryModule.provideSecureBoxRepository, given an
 * AccountApi, BoxStore and AppDispatchers.
 */
public final class BookingStoreFactory implements Factory<ReservationFlowSource> {
  private final RepositoryModule module;

  private final Provider<AccountApi> cacheKeyProvider;

  private final Provider<BoxStore> storeProvider;

  private final Provider<AppDispatchers> schedulerProvider;

  private BookingStoreFactory(RepositoryModule module,
      Provider<AccountApi> cacheKeyProvider, Provider<BoxStore> storeProvider,
      Provider<AppDispatchers> schedulerProvider) {

    this.module = module;
    this.cacheKeyProvider = cacheKeyProvider;
    this.storeProvider = storeProvider;
    this.schedulerProvider = schedulerProvider;

  }

  public static BookingStoreFactory create(RepositoryModule module,
      Provider<AccountApi> cacheKeyProvider, Provider<BoxStore> storeProvider,
      Provider<AppDispatchers> schedulerProvider) {

    return new BookingStoreFactory(module,
        cacheKeyProvider,  storeProvider,  schedulerProvider);
  }

  /**
   * The AccountApi comes first, then the store and the dispatchers, matching
   * provideSecureBoxRepository.
   */
  public static ReservationFlowSource provideBookingStore(RepositoryModule module, AccountApi cacheKey,
      BoxStore store, AppDispatchers scheduler) {

    return Preconditions.checkNotNullFromProvides(
        module.provideSecureBoxRepository(cacheKey,  store,  scheduler));
  }

  /**
   * Resolves the three providers in field order on each call.
   */
  @Override
  public ReservationFlowSource get() {

    return provideBookingStore(module, cacheKeyProvider.get(),  storeProvider.get(),  schedulerProvider.get());
  }
}
