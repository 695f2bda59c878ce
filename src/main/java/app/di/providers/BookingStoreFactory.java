/*
 * Wires RepositoryModule.provideReservationFlowSource into Dagger as a Factory. create captures
 * the module and three providers. get resolves them and delegates to the static
 * provideBookingStore, which calls the module and fails with NullPointerException if the module
 * returns null.
 */
package app.di.providers;

import com.ixlelix.repository.ReservationFlowSource;

import io.objectbox.BoxStore;

import kotlinx.coroutines.CoroutineDispatcher;

import app.api.IxleLixApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a ReservationFlowSource from RepositoryModule.provideReservationFlowSource, given an
 * IxleLixApi, BoxStore and CoroutineDispatcher.
 */
public final class BookingStoreFactory implements Factory<ReservationFlowSource> {
  private final RepositoryModule module;

  private final Provider<IxleLixApi> cacheKeyProvider;

  private final Provider<BoxStore> storeProvider;

  private final Provider<CoroutineDispatcher> schedulerProvider;

  /**
   * Stores providers rather than values, so the API, store and dispatcher are not obtained until
   * get runs.
   */
  private BookingStoreFactory(RepositoryModule module,
      Provider<IxleLixApi> cacheKeyProvider, Provider<BoxStore> storeProvider,
      Provider<CoroutineDispatcher> schedulerProvider) {

    this.module = module;
    this.cacheKeyProvider = cacheKeyProvider;
    this.storeProvider = storeProvider;
    this.schedulerProvider = schedulerProvider;

  }

  public static BookingStoreFactory create(RepositoryModule module,
      Provider<IxleLixApi> cacheKeyProvider, Provider<BoxStore> storeProvider,
      Provider<CoroutineDispatcher> schedulerProvider) {

    return new BookingStoreFactory(module,
        cacheKeyProvider,  storeProvider,  schedulerProvider);
  }

  /**
   * The IxleLixApi comes first, then the store and the dispatchers, matching
   * provideReservationFlowSource.
   */
  public static ReservationFlowSource provideBookingStore(RepositoryModule module, IxleLixApi cacheKey,
      BoxStore store, CoroutineDispatcher scheduler) {

    // When the module's result is non-null, checkNotNullFromProvides returns it unchanged, so the
    // caller gets the module's own instance.
    return Preconditions.checkNotNullFromProvides(
        module.provideReservationFlowSource(cacheKey,  store,  scheduler));
  }

  @Override
  public ReservationFlowSource get() {

    // Each call invokes the module again and nothing is kept here. If the module builds a new
    // ReservationFlowSource per call, two injections receive different instances.
    return provideBookingStore(module, cacheKeyProvider.get(),  storeProvider.get(),  schedulerProvider.get());
  }
}
