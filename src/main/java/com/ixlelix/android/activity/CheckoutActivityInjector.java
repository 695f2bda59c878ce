/*
 * Dagger member-injection helper for CheckoutActivity: four static setters each write one
 * dependency into its fields, namely two repositories, a ViewModelProvider.Factory and
 * AppPreferences.
 */
package com.ixlelix.android.activity;

import androidx.lifecycle.ViewModelProvider;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.FacilityRepository;
import com.ixlelix.repository.VehicleRepository;

import dagger.MembersInjector;

public abstract class CheckoutActivityInjector implements MembersInjector<CheckoutActivity> {
  /**
   * The field named creditRepository is filled with a FacilityRepository instance.
   */
  public static void setCreditRepository(CheckoutActivity checkoutActivity, FacilityRepository facilityRepository) {
    checkoutActivity.creditRepository = facilityRepository;
  }

  public static void setViewModelFactory(CheckoutActivity checkoutActivity, ViewModelProvider.Factory factory) {
    checkoutActivity.viewModelFactory = factory;
  }

  public static void setUserPreference(CheckoutActivity checkoutActivity, AppPreferences appPreferences) {
    // Each setter is an independent assignment with no null check, so call order does not matter
    // and a repeat call replaces the value.
    checkoutActivity.userPreference = appPreferences;
  }

  public static void setVehicleRepository(CheckoutActivity checkoutActivity, VehicleRepository vehicleRepository) {
    checkoutActivity.vehicleRepository = vehicleRepository;
  }
}
