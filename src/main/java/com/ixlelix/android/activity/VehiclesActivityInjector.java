/*
 * Dagger member-injection helper storing a VehicleRepository into VehiclesActivity's
 * vehicleRepository field, unchecked.
 */
package com.ixlelix.android.activity;

import com.ixlelix.repository.VehicleRepository;

import dagger.MembersInjector;

public abstract class VehiclesActivityInjector implements MembersInjector<VehiclesActivity> {
  public static void setVehicleRepository(VehiclesActivity vehiclesActivity, VehicleRepository vehicleRepository) {
    vehiclesActivity.vehicleRepository = vehicleRepository;
  }
}
