/*
 * Sets a MonthlyRateFragment's vehicle repository and price formatter through direct field writes.
 * The two calls are independent and store their arguments unchanged.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.VehicleRepository;

import dagger.MembersInjector;

public abstract class CouponRepositoryInjector implements MembersInjector {
    /**
     * Takes a VehicleRepository and stores it in vehicleRepository.
     */
    public static void injectCouponRepository(final MonthlyRateFragment fragment, VehicleRepository vehicleRepository) {
        fragment.vehicleRepository = vehicleRepository;
    }
    public static void injectPreferences(final MonthlyRateFragment fragment, CurrencyFormatter priceFormatter) {
        fragment.priceFormatter = priceFormatter;
    }

}
