/*
 * Produces an ActionHandler by calling ViewModelFactory.createSearchViewModel with nine
 * dependencies: the search, credit card, user, parking, city and vehicle repositories, the event
 * tracker, experiment flags and app preferences. create stores the module and one provider per
 * dependency; get resolves all nine providers and passes the values to the static
 * provideRepository, which also works without a factory instance. Parameter order is identical
 * across the constructor, create, get and provideRepository, so a reorder must be mirrored in all
 * four.
 */
package app.di2;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.CityRepository;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.ParkingRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;

import mvi.ActionHandler;
import app.analytics.EventTracker;
import app.analytics.ExperimentFlags;

public final class RepositoryFactory implements dagger.internal.Factory<ActionHandler> {
  /**
   * The module whose createSearchViewModel builds the handler; it is fixed at creation and reused
   * for every get().
   */
  private final ViewModelFactory module;

  /**
   * One provider per dependency follows; each is read lazily, only when get() runs, not at
   * construction.
   */
  private final dagger.internal.Provider<SearchRepository> searchRepositoryProvider;

  private final dagger.internal.Provider<CreditCardRepository> creditCardRepositoryProvider;

  private final dagger.internal.Provider<EventTracker> eventTrackerProvider;

  private final dagger.internal.Provider<UserRepository> userRepositoryProvider;

  private final dagger.internal.Provider<ParkingRepository> parkingRepositoryProvider;

  private final dagger.internal.Provider<CityRepository> cityRepositoryProvider;

  private final dagger.internal.Provider<ExperimentFlags> experimentFlagsProvider;

  private final dagger.internal.Provider<VehicleRepository> vehicleRepositoryProvider;

  private final dagger.internal.Provider<AppPreferences> appPreferencesProvider;

  /**
   * Private, so instances are built only through create.
   */
  private RepositoryFactory(ViewModelFactory module,
      dagger.internal.Provider<SearchRepository> searchRepositoryProvider,
      dagger.internal.Provider<CreditCardRepository> creditCardRepositoryProvider,
      dagger.internal.Provider<EventTracker> eventTrackerProvider,
      dagger.internal.Provider<UserRepository> userRepositoryProvider,
      dagger.internal.Provider<ParkingRepository> parkingRepositoryProvider,
      dagger.internal.Provider<CityRepository> cityRepositoryProvider,
      dagger.internal.Provider<ExperimentFlags> experimentFlagsProvider,
      dagger.internal.Provider<VehicleRepository> vehicleRepositoryProvider,
      dagger.internal.Provider<AppPreferences> appPreferencesProvider) {
    this.module = module;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.parkingRepositoryProvider = parkingRepositoryProvider;
    this.cityRepositoryProvider = cityRepositoryProvider;
    this.experimentFlagsProvider = experimentFlagsProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public ActionHandler get() {
    // Providers are resolved left to right in argument order, so one that throws stops the call
    // before later ones are read; each get() repeats this and calls the module again, returning
    // whatever the module yields for those values.
    return provideRepository(module, searchRepositoryProvider.get(), creditCardRepositoryProvider.get(), eventTrackerProvider.get(), userRepositoryProvider.get(), parkingRepositoryProvider.get(), cityRepositoryProvider.get(), experimentFlagsProvider.get(), vehicleRepositoryProvider.get(), appPreferencesProvider.get());
  }

  /**
   * Only forwards its arguments to the constructor; no provider is called here.
   */
  public static RepositoryFactory create(ViewModelFactory module,
      dagger.internal.Provider<SearchRepository> searchRepositoryProvider,
      dagger.internal.Provider<CreditCardRepository> creditCardRepositoryProvider,
      dagger.internal.Provider<EventTracker> eventTrackerProvider,
      dagger.internal.Provider<UserRepository> userRepositoryProvider,
      dagger.internal.Provider<ParkingRepository> parkingRepositoryProvider,
      dagger.internal.Provider<CityRepository> cityRepositoryProvider,
      dagger.internal.Provider<ExperimentFlags> experimentFlagsProvider,
      dagger.internal.Provider<VehicleRepository> vehicleRepositoryProvider,
      dagger.internal.Provider<AppPreferences> appPreferencesProvider) {
    return new RepositoryFactory(module, searchRepositoryProvider, creditCardRepositoryProvider, eventTrackerProvider, userRepositoryProvider, parkingRepositoryProvider, cityRepositoryProvider, experimentFlagsProvider, vehicleRepositoryProvider, appPreferencesProvider);
  }

  /**
   * Static, so code already holding the nine values can build the handler directly; every
   * parameter has a distinct type matching createSearchViewModel one to one, so two swapped
   * arguments fail to compile rather than being passed silently.
   */
  public static ActionHandler provideRepository(ViewModelFactory instance,
      SearchRepository searchRepository, CreditCardRepository creditCardRepository,
      EventTracker eventTracker, UserRepository userRepository,
      ParkingRepository parkingRepository, CityRepository cityRepository,
      ExperimentFlags experimentFlags, VehicleRepository vehicleRepository,
      AppPreferences appPreferences) {
    // The result of createSearchViewModel goes through dagger.internal.Preconditions.checkNotNullFromProvides before it is returned, so what
    // this method hands back depends on that call.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createSearchViewModel(searchRepository, creditCardRepository, eventTracker, userRepository, parkingRepository, cityRepository, experimentFlags, vehicleRepository, appPreferences));
  }
}
