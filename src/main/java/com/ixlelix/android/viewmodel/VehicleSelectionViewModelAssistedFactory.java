/*
 * Declares a Dagger assisted factory. Callers pass runtime values (ids, flags and callbacks) to
 * create, and Dagger supplies the view model's other dependencies.
 */
package com.ixlelix.android.viewmodel;

import com.ixlelix.android.activity.ReservationScreenType;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

@AssistedFactory
public interface VehicleSelectionViewModelAssistedFactory {
	VehicleSelectionViewModel create(@Assisted("vehicleId") long vehicleId, @Assisted("reservationId") long reservationId,
			@Assisted("isFirstAction") boolean isFirstAction, @Assisted("isPass") boolean isPass,
			@Assisted("actionCallback") Function0<Unit> actionCallback,
			Function4<ReservationScreenType, Long, Boolean, Boolean, Unit> navigationHandler,
			@Assisted("backToHome") Function0<Unit> backToHome, Function1<Long, Unit> showErrorSnackbar);
}
