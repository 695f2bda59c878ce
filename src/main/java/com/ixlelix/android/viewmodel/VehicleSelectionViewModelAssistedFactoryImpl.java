/*
 * Implements the assisted factory by forwarding every create call, with the arguments unchanged
 * and in order, to ParkingOptionsFactory.createWithProvidedRepository. asProvider wraps one new
 * implementation in an InstanceFactory, so that provider returns the same object on every get.
 */
package com.ixlelix.android.viewmodel;

import app.navigation.ActionCallback;
import com.ixlelix.android.util.NavigationHandler;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function1;

public final class VehicleSelectionViewModelAssistedFactoryImpl implements VehicleSelectionViewModelAssistedFactory {
	private final ParkingOptionsFactory parkingOptionsFactory;

	/**
	 * Package-private. Code outside this package reaches the factory through asProvider.
	 */
	VehicleSelectionViewModelAssistedFactoryImpl(final ParkingOptionsFactory parkingOptionsFactory) {
		this.parkingOptionsFactory = parkingOptionsFactory;
	}

	public static Provider<VehicleSelectionViewModelAssistedFactory> asProvider(final ParkingOptionsFactory parkingOptionsFactory) {
		return InstanceFactory.create(new VehicleSelectionViewModelAssistedFactoryImpl(parkingOptionsFactory));
	}

	@Override
	public VehicleSelectionViewModel create(final long vehicleId, final long reservationId,
			final boolean isFirstAction, final boolean isPass,
			final ActionCallback actionCallback, final NavigationHandler navigationHandler,
			final ActionCallback backToHome, final Function1 showErrorSnackbar) {
		// Keeps no state of its own beyond the wrapped factory, so every call depends only on its
		// arguments and that factory.
		return parkingOptionsFactory.createWithProvidedRepository(vehicleId, reservationId,
				isFirstAction,
				isPass, actionCallback, navigationHandler, backToHome, showErrorSnackbar);
	}
}
