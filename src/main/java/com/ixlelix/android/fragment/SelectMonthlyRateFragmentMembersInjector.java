/*
 * Two static setters give a SelectMonthlyRateFragment a CurrencyFormatter, held in priceFormatter,
 * and a VehicleRepository, held in vehicleRepository; each is a plain field write with no checks.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.VehicleRepository;

import dagger.MembersInjector;

public abstract class SelectMonthlyRateFragmentMembersInjector implements MembersInjector<SelectMonthlyRateFragment> {
  public static void setPreferences(SelectMonthlyRateFragment instance,
      CurrencyFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }

  public static void setRateRepository(SelectMonthlyRateFragment instance,
      VehicleRepository vehicleRepository) {
    instance.vehicleRepository = vehicleRepository;
  }
}
