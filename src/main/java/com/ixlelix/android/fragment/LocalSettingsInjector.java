/*
 * Three setters give a ReservationListFragment its view-model factory, parking repository and
 * preferences. Each writes one field without checks, so call order is free and a second call
 * replaces the first.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.android.viewmodel.ViewModelFactory;
import com.ixlelix.repository.ParkingRepository;

import dagger.MembersInjector;

public abstract class LocalSettingsInjector implements MembersInjector {

    public static void injectViewModel(ReservationListFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    /**
     * The ParkingRepository goes into the facilityRepository field.
     */
    public static void injectLocalRepository(ReservationListFragment fragment, ParkingRepository facilityRepository) {
        fragment.facilityRepository = facilityRepository;
    }

    public static void injectSettings(ReservationListFragment fragment, AppPreferences preferences) {
        fragment.preferences = preferences;
    }
}
