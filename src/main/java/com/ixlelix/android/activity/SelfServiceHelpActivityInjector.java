/*
 * Dagger member-injection helper for SelfServiceHelpActivity: seven static setters store two use
 * cases, two repositories, ExperimentFlags, a Gson instance and a ReservationsViewModel into its
 * fields. Each is a bare assignment, so order is free and a null argument is stored unchanged.
 */
package com.ixlelix.android.activity;

import usecase.GetReservationUseCase;
import usecase.ReservationWithVehicleUseCase;

import app.analytics.ExperimentFlags;

import com.google.gson.Gson;
import com.ixlelix.android.viewmodel.ReservationsViewModel;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.VehicleRepository;

import dagger.MembersInjector;

public abstract class SelfServiceHelpActivityInjector implements MembersInjector<SelfServiceHelpActivity> {
  public static void setReservationWithVehicleUseCase(SelfServiceHelpActivity selfServiceHelpActivity, ReservationWithVehicleUseCase reservationWithVehicleUseCase) {
    // ReservationWithVehicleUseCase and GetReservationUseCase both come from the usecase package
    // and fill separate fields.
    selfServiceHelpActivity.reservationWithVehicleUseCase = reservationWithVehicleUseCase;
  }

  public static void setExperimentFlags(SelfServiceHelpActivity selfServiceHelpActivity, ExperimentFlags experimentFlags) {
    selfServiceHelpActivity.experimentFlags = experimentFlags;
  }

  public static void setGetReservationUseCase(SelfServiceHelpActivity selfServiceHelpActivity, GetReservationUseCase getReservationUseCase) {
    selfServiceHelpActivity.getReservationUseCase = getReservationUseCase;
  }

  public static void setGson(SelfServiceHelpActivity selfServiceHelpActivity, Gson gson) {
    // The Gson instance arrives from the injector, so its configuration is set wherever it is
    // provided.
    selfServiceHelpActivity.gson = gson;
  }

  public static void setReservationRepository(SelfServiceHelpActivity selfServiceHelpActivity, ReservationRepository reservationRepository) {
    selfServiceHelpActivity.reservationRepository = reservationRepository;
  }

  public static void setVehicleRepository(SelfServiceHelpActivity selfServiceHelpActivity, VehicleRepository vehicleRepository) {
    selfServiceHelpActivity.vehicleRepository = vehicleRepository;
  }

  public static void setReservationsViewModel(SelfServiceHelpActivity selfServiceHelpActivity, ReservationsViewModel reservationsViewModel) {
    // The view model arrives as a built instance, not through a factory.
    selfServiceHelpActivity.reservationsViewModel = reservationsViewModel;
  }
}
