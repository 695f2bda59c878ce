/*
 * Builds DestinationEventsViewModel objects for Dagger from three Providers: UserRepository,
 * DestinationRepository and EventRepository. create stores them unresolved. Each get() resolves
 * them in that order and passes them through newInstance to the constructor, giving a new view
 * model per call.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.repository.DestinationRepository;
import com.ixlelix.repository.EventRepository;
import com.ixlelix.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReservationViewModelProvider implements Factory<DestinationEventsViewModel> {
  private final Provider<UserRepository> repositoryProvider;

  private final Provider<DestinationRepository> storeProvider;

  private final Provider<EventRepository> cacheProvider;

  /**
   * Private, so factories come only from create; Providers are stored without null checks.
   */
  private ReservationViewModelProvider(Provider<UserRepository> repositoryProvider,
      Provider<DestinationRepository> storeProvider, Provider<EventRepository> cacheProvider) {
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public DestinationEventsViewModel get() {
    return newInstance(repositoryProvider.get(), storeProvider.get(), cacheProvider.get());
  }

  public static ReservationViewModelProvider create(Provider<UserRepository> repositoryProvider,
      Provider<DestinationRepository> storeProvider, Provider<EventRepository> cacheProvider) {
    return new ReservationViewModelProvider(repositoryProvider, storeProvider, cacheProvider);
  }

  /**
   * Static path for callers holding all three repositories; the types differ, so a misordered call
   * does not compile.
   */
  public static DestinationEventsViewModel newInstance(UserRepository repository,
      DestinationRepository destinationRepository, EventRepository eventRepository) {
    return new DestinationEventsViewModel(repository, destinationRepository, eventRepository);
  }
}
