/*
 * Nine static setters supply a SearchResultsMapFragment with a geocode helper, city, spot, parking
 * and user repositories, a currency formatter, experiment flags, a remote config manager and a
 * view-model factory. Each assigns one field directly and independently, so the calls can come in
 * any order. Nothing is checked, a null argument is stored as given, and calling a setter again
 * replaces the earlier value.
 */
package com.ixlelix.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.ExperimentFlags;

import com.ixlelix.android.util.FirebaseRemoteConfigManager;
import com.ixlelix.android.util.GeocodeHelper;
import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.CityRepository;
import com.ixlelix.repository.ParkingRepository;
import com.ixlelix.repository.SpotRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class SearchResultsMapFragmentInjector implements MembersInjector {

    /**
     * The GeocodeHelper is stored in the geocodeHelper field.
     */
    public static void injectSettings(final SearchResultsMapFragment fragment, final GeocodeHelper geocodeHelper) {
        fragment.geocodeHelper = geocodeHelper;
    }

    public static void injectLocationProvider(final SearchResultsMapFragment fragment, final CityRepository cityRepository) {
        fragment.cityRepository = cityRepository;
    }

    public static void injectPreferences(final SearchResultsMapFragment fragment, final CurrencyFormatter priceFormatter) {
        fragment.priceFormatter = priceFormatter;
    }

    /**
     * The SpotRepository argument is kept in the parkingRepository field.
     */
    public static void injectSpotRepository(final SearchResultsMapFragment fragment, final SpotRepository parkingRepository) {
        fragment.parkingRepository = parkingRepository;
    }

    /**
     * The ParkingRepository argument is kept in the reservationRepository field, so the fragment's
     * two repository fields hold different types.
     */
    public static void injectLocalRepository(final SearchResultsMapFragment fragment, final ParkingRepository reservationRepository) {
        fragment.reservationRepository = reservationRepository;
    }

    public static void injectRepository(final SearchResultsMapFragment fragment, final UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }

    /**
     * The ExperimentFlags are stored under experimentManager.
     */
    public static void injectNavigator(final SearchResultsMapFragment fragment, final ExperimentFlags experimentManager) {
        fragment.experimentManager = experimentManager;
    }

    public static void injectRemoteConfig(final SearchResultsMapFragment fragment, FirebaseRemoteConfigManager remoteConfigManager) {
        fragment.remoteConfigManager = remoteConfigManager;
    }

    public static void injectViewModelFactory(final SearchResultsMapFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }

}
