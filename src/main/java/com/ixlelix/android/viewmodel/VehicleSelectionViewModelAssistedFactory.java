package com.ixlelix.android.viewmodel;

import app.navigation.ActionCallback;
import com.ixlelix.android.util.NavigationHandler;

import kotlin.jvm.functions.Function1;

/**
 * Assisted factory: the caller supplies the ids, flags and callbacks at creation time instead of
 * having them injected.
 */
public interface VehicleSelectionViewModelAssistedFactory {
	VehicleSelectionViewModel create(long vehicleId, long reservationId,
			boolean isFirstAction, boolean isPass,
			ActionCallback actionCallback, NavigationHandler navigationHandler,
			ActionCallback backToHome, Function1 showErrorSnackbar);
}
