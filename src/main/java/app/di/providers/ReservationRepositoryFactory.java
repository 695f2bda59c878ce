/*
 * Exposes RepositoryModule.provideEventRepository as a Dagger Factory. create captures the module
 * and an IxleLixApi2 provider, and the static provideReservationRepository calls the module and
 * rejects null.
 */
package app.di.providers;

import com.ixlelix.repository.EventRepository;

import app.api.IxleLixApi2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies an EventRepository from RepositoryModule.provideEventRepository, given a IxleLixApi2.
 */
public final class ReservationRepositoryFactory implements Factory<EventRepository> {
  private final RepositoryModule module;

  private final Provider<IxleLixApi2> filterProvider;

  /**
   * Private; the provider is held unresolved until get runs.
   */
  private ReservationRepositoryFactory(RepositoryModule module,
      Provider<IxleLixApi2> filterProvider) {

    this.module = module;
    this.filterProvider = filterProvider;

  }

  public static ReservationRepositoryFactory create(RepositoryModule module,
      Provider<IxleLixApi2> filterProvider) {

    return new ReservationRepositoryFactory(module,
        filterProvider);
  }

  /**
   * For callers that already hold an IxleLixApi2. A null from the module throws
   * NullPointerException, and the factory keeps no instance between calls.
   */
  public static EventRepository provideReservationRepository(RepositoryModule module,
      IxleLixApi2 filter) {

    return Preconditions.checkNotNullFromProvides(
        module.provideEventRepository(filter));
  }

  /**
   * Resolves the IxleLixApi2 provider on each call before delegating.
   */
  @Override
  public EventRepository get() {

    return provideReservationRepository(module, filterProvider.get());
  }
}
