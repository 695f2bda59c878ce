/*
 * Dagger factory for SearchViewModel. create stores three untyped providers. Each get reads all
 * three in order and casts their values to the vehicle, airport and user repository types. It then
 * hands them to newInstance, which constructs a new view model per call.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.repository.AirportRepository;
import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ThreeDependencyViewModelFactory implements Factory<SearchViewModel> {
  private final Provider firstProvider;

  private final Provider secondProvider;

  private final Provider thirdProvider;

  private ThreeDependencyViewModelFactory(Provider firstProvider, Provider secondProvider,
      Provider thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ThreeDependencyViewModelFactory create(Provider firstProvider,
      Provider secondProvider, Provider thirdProvider) {
    return new ThreeDependencyViewModelFactory(firstProvider, secondProvider, thirdProvider);
  }

  public static SearchViewModel newInstance(VehicleRepository vehicleRepository,
      AirportRepository airportRepository, UserRepository userRepository) {
    return new SearchViewModel(vehicleRepository, airportRepository, userRepository);
  }

  @Override
  public SearchViewModel get() {
    // Position decides the cast, so the first provider must yield a VehicleRepository, the second
    // an AirportRepository and the third a UserRepository. A provider passed in the wrong slot to
    // create only fails here, with a ClassCastException.
    return newInstance((VehicleRepository)firstProvider.get(), (AirportRepository)secondProvider.get(), (UserRepository)thirdProvider.get());
  }
}
