package com.ixlelix.android.activity;

import com.ixlelix.repository.VehicleRepository;

import dx.b_2;

/**
 * Stores the repository in the vehicleRepository field of VehiclesActivity.
 */
public abstract class VehiclesActivityInjector implements b_2 {
  public static void setVehicleRepository(VehiclesActivity vehiclesActivity, VehicleRepository vehicleRepository) {
    vehiclesActivity.vehicleRepository = vehicleRepository;
  }
}
