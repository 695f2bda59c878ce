package com.ixlelix.android.viewmodel;

import com.ixlelix.android.activity.ReservationScreenType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Assisted factory: the caller supplies the ids, flags and callbacks at creation time instead of
 * having them injected.
 */
public interface VehicleSelectionViewModelAssistedFactory {
	VehicleSelectionViewModel create(long vehicleId, long reservationId,
			boolean isFirstAction, boolean isPass,
			Function0<Unit> actionCallback,
			Function4<ReservationScreenType, Long, Boolean, Boolean, Unit> navigationHandler,
			Function0<Unit> backToHome, Function1<Long, Unit> showErrorSnackbar);
}
