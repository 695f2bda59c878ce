/*
 * Action value holding an ad placement load's outcome, targeting flag, reservation and URL.
 */
package com.ixlelix.android.fragment

import mvi.Action2 as Action
import app.model2.ReservationModel

data class AdPlacementLoad(
    val isSuccess: Boolean,
    val isTargetingDisabled: Boolean,
    val reservation: ReservationModel,
    val url: String
) : Action
