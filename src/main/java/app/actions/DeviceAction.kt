/*
 * Device action for a reservation; deviceName is a private constructor property, so callers of the
 * action cannot read it.
 */
package app.actions

import mvi.Action2

class DeviceAction(
        val reservationId: Long,
        val deviceId: String,
        val deviceModel: String?,
        private val deviceName: String?
) : Action2
