/*
 * Pairs a ReservationScreenType with an enabled flag, as a Request subclass.
 */
package app.state

import com.ixlelix.android.activity.ReservationScreenType

class VehicleActionState(val vehicleActionType: ReservationScreenType,
                         val isEnabled: Boolean) : Request()
