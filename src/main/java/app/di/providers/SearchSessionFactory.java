/*
 * Builds a ReservationRepository by passing nine dependencies to
 * RepositoryModule.provideReservationRepository: search, credit-card and user repositories, Gson,
 * EventTracker, BoxStore, a dispatcher and both API types. create stores the module and the nine
 * providers. On each call, get resolves them in parameter order and hands the values to the static
 * provideSearchSession, which invokes the module and rejects null. No instance is cached in this
 * class.
 */
package app.di.providers;

import com.google.gson.Gson;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.UserRepository;

import io.objectbox.BoxStore;

import kotlinx.coroutines.CoroutineDispatcher;

import app.analytics.EventTracker;

import app.api.IxleLixApi;
import app.api.IxleLixApi2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger Factory for ReservationRepository. It takes a CreditCardRepository provider, the type
 * that ApiServiceFactory in this package produces.
 */
public final class SearchSessionFactory implements Factory<ReservationRepository> {
  private final RepositoryModule module;

  /**
   * Provider of SearchRepository, passed first.
   */
  private final Provider<SearchRepository> searchProvider;

  private final Provider<CreditCardRepository> serviceProvider;

  private final Provider<UserRepository> accountProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<EventTracker> clientProvider;

  private final Provider<BoxStore> storeProvider;

  private final Provider<CoroutineDispatcher> schedulerProvider;

  /**
   * cacheKeyProvider supplies IxleLixApi and filterProvider supplies IxleLixApi2; they are passed
   * eighth and ninth.
   */
  private final Provider<IxleLixApi> cacheKeyProvider;

  private final Provider<IxleLixApi2> filterProvider;

  /**
   * Private, so only create builds it; no provider is resolved here.
   */
  private SearchSessionFactory(RepositoryModule module,
      Provider<SearchRepository> searchProvider, Provider<CreditCardRepository> serviceProvider,
      Provider<UserRepository> accountProvider, Provider<Gson> gsonProvider,
      Provider<EventTracker> clientProvider, Provider<BoxStore> storeProvider,
      Provider<CoroutineDispatcher> schedulerProvider, Provider<IxleLixApi> cacheKeyProvider,
      Provider<IxleLixApi2> filterProvider) {

    this.module = module;
    this.searchProvider = searchProvider;
    this.serviceProvider = serviceProvider;
    this.accountProvider = accountProvider;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.storeProvider = storeProvider;
    this.schedulerProvider = schedulerProvider;
    this.cacheKeyProvider = cacheKeyProvider;
    this.filterProvider = filterProvider;

  }

  public static SearchSessionFactory create(RepositoryModule module,
      Provider<SearchRepository> searchProvider, Provider<CreditCardRepository> serviceProvider,
      Provider<UserRepository> accountProvider, Provider<Gson> gsonProvider,
      Provider<EventTracker> clientProvider, Provider<BoxStore> storeProvider,
      Provider<CoroutineDispatcher> schedulerProvider, Provider<IxleLixApi> cacheKeyProvider,
      Provider<IxleLixApi2> filterProvider) {

    return new SearchSessionFactory(module,
        searchProvider,  serviceProvider,  accountProvider,  gsonProvider,  clientProvider,  storeProvider,  schedulerProvider,  cacheKeyProvider,  filterProvider);
  }

  /**
   * Argument order must match provideReservationRepository. checkNotNullFromProvides throws
   * NullPointerException if the module returns null.
   */
  public static ReservationRepository provideSearchSession(RepositoryModule module,
      SearchRepository search, CreditCardRepository service, UserRepository account, Gson gson,
      EventTracker client, BoxStore store, CoroutineDispatcher scheduler, IxleLixApi cacheKey,
      IxleLixApi2 filter) {

    return Preconditions.checkNotNullFromProvides(
        module.provideReservationRepository(search,  service,  account,  gson,  client,  store,  scheduler,  cacheKey,  filter));
  }

  @Override
  public ReservationRepository get() {

    // The providers resolve left to right, SearchRepository first and IxleLixApi2 last. Resolving
    // the CreditCardRepository can in turn pull that type's own dependencies.
    return provideSearchSession(module, searchProvider.get(),  serviceProvider.get(),  accountProvider.get(),  gsonProvider.get(),  clientProvider.get(),  storeProvider.get(),  schedulerProvider.get(),  cacheKeyProvider.get(),  filterProvider.get());
  }
}
