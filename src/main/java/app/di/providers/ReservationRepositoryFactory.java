package app.di.providers;

import com.ixlelix.repository.EventRepository;

import api.CatalogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies an EventRepository from RepositoryModule.provideEventRepository, given a CatalogApi.
 */
public final class ReservationRepositoryFactory implements Factory<EventRepository> {
  private final RepositoryModule module;

  private final Provider<CatalogApi> filterProvider;

  private ReservationRepositoryFactory(RepositoryModule module,
      Provider<CatalogApi> filterProvider) {

    this.module = module;
    this.filterProvider = filterProvider;

  }

  public static ReservationRepositoryFactory create(RepositoryModule module,
      Provider<CatalogApi> filterProvider) {

    return new ReservationRepositoryFactory(module,
        filterProvider);
  }

  public static EventRepository provideReservationRepository(RepositoryModule module,
      CatalogApi filter) {

    return Preconditions.checkNotNullFromProvides(
        module.provideEventRepository(filter));
  }

  /**
   * Resolves the CatalogApi provider on each call before delegating.
   */
  @Override
  public EventRepository get() {

    return provideReservationRepository(module, filterProvider.get());
  }
}
