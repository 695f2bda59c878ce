/*
 * Dagger member-injection helper giving ChooseVehicleActivity a ReservationRepository and a
 * VehicleRepository through two static field setters.
 */
package com.ixlelix.android.activity;

import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.VehicleRepository;

import dagger.MembersInjector;

public abstract class ChooseVehicleActivityInjector implements MembersInjector<ChooseVehicleActivity> {
  public static void setReservationRepository(ChooseVehicleActivity chooseVehicleActivity, ReservationRepository reservationRepository) {
    // No null check; whatever instance is passed, including null, is stored.
    chooseVehicleActivity.reservationRepository = reservationRepository;
  }

  public static void setVehicleRepository(ChooseVehicleActivity chooseVehicleActivity, VehicleRepository vehicleRepository) {
    chooseVehicleActivity.vehicleRepository = vehicleRepository;
  }
}
