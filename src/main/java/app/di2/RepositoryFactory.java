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

/**
 * Builds an ActionHandler from nine dependencies through the module's createSearchViewModel,
 * despite the class being named for a repository.
 */
public final class RepositoryFactory implements gx.e_2<ActionHandler> {
  /**
   * Held as a ViewModelFactory, and it is this object's createSearchViewModel that actually builds
   * the result.
   */
  private final ViewModelFactory module;

  private final gx.j_2<SearchRepository> searchRepositoryProvider;

  private final gx.j_2<CreditCardRepository> creditCardRepositoryProvider;

  private final gx.j_2<EventTracker> eventTrackerProvider;

  private final gx.j_2<UserRepository> userRepositoryProvider;

  private final gx.j_2<ParkingRepository> parkingRepositoryProvider;

  private final gx.j_2<CityRepository> cityRepositoryProvider;

  private final gx.j_2<ExperimentFlags> experimentFlagsProvider;

  private final gx.j_2<VehicleRepository> vehicleRepositoryProvider;

  private final gx.j_2<AppPreferences> appPreferencesProvider;

  private RepositoryFactory(ViewModelFactory module,
      gx.j_2<SearchRepository> searchRepositoryProvider,
      gx.j_2<CreditCardRepository> creditCardRepositoryProvider,
      gx.j_2<EventTracker> eventTrackerProvider,
      gx.j_2<UserRepository> userRepositoryProvider,
      gx.j_2<ParkingRepository> parkingRepositoryProvider,
      gx.j_2<CityRepository> cityRepositoryProvider,
      gx.j_2<ExperimentFlags> experimentFlagsProvider,
      gx.j_2<VehicleRepository> vehicleRepositoryProvider,
      gx.j_2<AppPreferences> appPreferencesProvider) {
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
    // Every provider is read once per call, in the same order as the parameters of
    // provideRepository. A new provider has to be added in that same position in the constructor,
    // in create and in provideRepository.
    return provideRepository(module, searchRepositoryProvider.get(), creditCardRepositoryProvider.get(), eventTrackerProvider.get(), userRepositoryProvider.get(), parkingRepositoryProvider.get(), cityRepositoryProvider.get(), experimentFlagsProvider.get(), vehicleRepositoryProvider.get(), appPreferencesProvider.get());
  }

  public static RepositoryFactory create(ViewModelFactory module,
      gx.j_2<SearchRepository> searchRepositoryProvider,
      gx.j_2<CreditCardRepository> creditCardRepositoryProvider,
      gx.j_2<EventTracker> eventTrackerProvider,
      gx.j_2<UserRepository> userRepositoryProvider,
      gx.j_2<ParkingRepository> parkingRepositoryProvider,
      gx.j_2<CityRepository> cityRepositoryProvider,
      gx.j_2<ExperimentFlags> experimentFlagsProvider,
      gx.j_2<VehicleRepository> vehicleRepositoryProvider,
      gx.j_2<AppPreferences> appPreferencesProvider) {
    // The arguments are positional, and neighbours of the same type would still compile if
    // swapped, so keep them in declaration order.
    return new RepositoryFactory(module, searchRepositoryProvider, creditCardRepositoryProvider, eventTrackerProvider, userRepositoryProvider, parkingRepositoryProvider, cityRepositoryProvider, experimentFlagsProvider, vehicleRepositoryProvider, appPreferencesProvider);
  }

  /**
   * Static entry point that takes already resolved values. Its parameter order must match what
   * createSearchViewModel expects, because those arguments are passed on unchanged.
   */
  public static ActionHandler provideRepository(ViewModelFactory instance,
      SearchRepository searchRepository, CreditCardRepository creditCardRepository,
      EventTracker eventTracker, UserRepository userRepository,
      ParkingRepository parkingRepository, CityRepository cityRepository,
      ExperimentFlags experimentFlags, VehicleRepository vehicleRepository,
      AppPreferences appPreferences) {
    // The result of createSearchViewModel goes through gx.i_2.e before it is returned, so what
    // this method hands back depends on that call.
    return gx.i_2.e(instance.createSearchViewModel(searchRepository, creditCardRepository, eventTracker, userRepository, parkingRepository, cityRepository, experimentFlags, vehicleRepository, appPreferences));
  }
}
