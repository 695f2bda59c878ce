/*
 * Vehicle request holding a ReservationScreenType, vehicle id and flags; showPrompt and lastSeenId
 * are private constructor properties that callers cannot read.
 */
package app.actions

import com.ixlelix.android.activity.ReservationScreenType
import mvi.Action2

class VehicleActionRequest(
        val vehicleActionType : ReservationScreenType,
        val vehicleId: Long,
        val canEdit: Boolean,
        val canDelete: Boolean,
        private val showPrompt: Boolean,
        val active: Boolean,
        private val lastSeenId: Long?
) : Action2
