/*
 * Six setters give a ReservationsFragment its view-model factory, spot, parking and user
 * repositories, reservation use case and experiment flags. Each is one unchecked field assignment,
 * independent of the others, so order is free and repeated calls overwrite.
 */
package com.ixlelix.android.fragment;

import app.analytics.ExperimentFlags;
import usecase.GetReservationUseCase;

import com.ixlelix.android.viewmodel.ViewModelFactory;
import com.ixlelix.repository.ParkingRepository;
import com.ixlelix.repository.SpotRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class SearchSessionInjector implements MembersInjector {

    public static void injectViewModel(ReservationsFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    /**
     * The SpotRepository goes into the reservationRepository field.
     */
    public static void injectSpotRepository(ReservationsFragment fragment, SpotRepository reservationRepository) {
        fragment.reservationRepository = reservationRepository;
    }

    /**
     * The ParkingRepository goes into the facilityRepository field.
     */
    public static void injectLocalRepository(ReservationsFragment fragment, ParkingRepository facilityRepository) {
        fragment.facilityRepository = facilityRepository;
    }

    /**
     * The UserRepository goes into the accountRepository field.
     */
    public static void injectRepository(ReservationsFragment fragment, UserRepository accountRepository) {
        fragment.accountRepository = accountRepository;
    }

    public static void injectAnalytics(ReservationsFragment fragment, GetReservationUseCase reservationUseCase) {
        fragment.reservationUseCase = reservationUseCase;
    }

    /**
     * The ExperimentFlags instance is stored in the analyticsTracker field.
     */
    public static void injectNavigator(ReservationsFragment fragment, ExperimentFlags experimentFlags) {
        fragment.analyticsTracker = experimentFlags;
    }
}
