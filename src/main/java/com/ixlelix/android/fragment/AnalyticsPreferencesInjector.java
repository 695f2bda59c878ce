/*
 * Two static setters give a ReservationDetailFragment its GetReservationUseCase and
 * CurrencyFormatter by writing its fields directly. They do not depend on each other, and each
 * call replaces the earlier value.
 */
package com.ixlelix.android.fragment;

import usecase.GetReservationUseCase;

import com.ixlelix.android.utility.CurrencyFormatter;

import dagger.MembersInjector;

public abstract class AnalyticsPreferencesInjector implements MembersInjector {

    public static void injectAnalytics(final ReservationDetailFragment fragment, GetReservationUseCase reservationUseCase) {
        fragment.getReservationUseCase = reservationUseCase;
    }

    public static void injectPreferences(final ReservationDetailFragment fragment, CurrencyFormatter priceFormatter) {
        fragment.priceFormatter = priceFormatter;
    }
}
