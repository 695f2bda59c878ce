/*
 * Builds SearchViewModel objects for Dagger in two steps. First, seven dependencies go through the
 * constructor via newInstance. Then an AppConfig and a PlaceSdkClientManager are written into
 * fields of the new instance through SearchViewModelInjector. The private constructor stores all
 * nine providers, and get() is the only place they are read. A caller that uses newInstance alone
 * gets a view model whose two injected fields this factory has not set.
 */
package com.ixlelix.android.viewmodel;

import app.analytics.ExperimentFlags;

import android.content.Context;

import com.ixlelix.android.util.GeocodeHelper;
import com.ixlelix.android.util.PlaceSdkClientManager;
import com.ixlelix.repository.AirportRepository;
import com.ixlelix.repository.DestinationRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.UserRepository;

import app.config.AppConfig;

public final class SearchViewModelFactory implements dagger.internal.Factory {
  private final dagger.internal.Provider contextProvider;

  private final dagger.internal.Provider airportRepositoryProvider;

  private final dagger.internal.Provider userRepositoryProvider;

  private final dagger.internal.Provider searchRepositoryProvider;

  private final dagger.internal.Provider experimentFlagsProvider;

  private final dagger.internal.Provider destinationRepositoryProvider;

  private final dagger.internal.Provider geocodeHelperProvider;

  /**
   * These two providers feed field injection rather than the constructor, so they are never passed
   * to newInstance.
   */
  private final dagger.internal.Provider appConfigProvider;

  private final dagger.internal.Provider placeSdkClientManagerProvider;

  private SearchViewModelFactory(dagger.internal.Provider contextProvider,
      dagger.internal.Provider airportRepositoryProvider,
      dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider searchRepositoryProvider,
      dagger.internal.Provider experimentFlagsProvider,
      dagger.internal.Provider destinationRepositoryProvider,
      dagger.internal.Provider geocodeHelperProvider,
      dagger.internal.Provider appConfigProvider,
      dagger.internal.Provider placeSdkClientManagerProvider) {
    this.contextProvider = contextProvider;
    this.airportRepositoryProvider = airportRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.experimentFlagsProvider = experimentFlagsProvider;
    this.destinationRepositoryProvider = destinationRepositoryProvider;
    this.geocodeHelperProvider = geocodeHelperProvider;
    this.appConfigProvider = appConfigProvider;
    this.placeSdkClientManagerProvider = placeSdkClientManagerProvider;
  }

  @Override
  public SearchViewModel get() {
    // The constructor runs before the two setters below, so code inside the SearchViewModel
    // constructor cannot yet see the appConfig or placeSdkClientManager that this factory
    // supplies.
    SearchViewModel instance = newInstance((Context) contextProvider.get(), (AirportRepository) airportRepositoryProvider.get(), (UserRepository) userRepositoryProvider.get(), (SearchRepository) searchRepositoryProvider.get(), (ExperimentFlags) experimentFlagsProvider.get(), (DestinationRepository) destinationRepositoryProvider.get(), (GeocodeHelper) geocodeHelperProvider.get());
    // Field injection happens after construction and before the instance is returned. If either
    // provider throws here, the partly injected instance is dropped and never returned.
    SearchViewModelInjector.setAppConfig(instance, (AppConfig) appConfigProvider.get());
    SearchViewModelInjector.setPlaceSdkClientManager(instance, (PlaceSdkClientManager) placeSdkClientManagerProvider.get());
    return instance;
  }

  /**
   * Returns a new factory on each call, holding the nine providers in the same order as the
   * private constructor.
   */
  public static SearchViewModelFactory create(dagger.internal.Provider contextProvider,
      dagger.internal.Provider airportRepositoryProvider,
      dagger.internal.Provider userRepositoryProvider,
      dagger.internal.Provider searchRepositoryProvider,
      dagger.internal.Provider experimentFlagsProvider,
      dagger.internal.Provider destinationRepositoryProvider,
      dagger.internal.Provider geocodeHelperProvider,
      dagger.internal.Provider appConfigProvider,
      dagger.internal.Provider placeSdkClientManagerProvider) {
    return new SearchViewModelFactory(contextProvider, airportRepositoryProvider, userRepositoryProvider, searchRepositoryProvider, experimentFlagsProvider, destinationRepositoryProvider, geocodeHelperProvider, appConfigProvider, placeSdkClientManagerProvider);
  }

  /**
   * Builds only the constructor part and does not call the injector, so direct callers must set
   * appConfig and placeSdkClientManager themselves.
   */
  public static SearchViewModel newInstance(Context context,
      AirportRepository airportRepository, UserRepository userRepository,
      SearchRepository searchRepository, ExperimentFlags experimentFlags,
      DestinationRepository destinationRepository, GeocodeHelper geocodeHelper) {
    return new SearchViewModel(context, airportRepository, userRepository, searchRepository, experimentFlags, destinationRepository, geocodeHelper);
  }
}
