/*
 * Bundles a reservation id, optional availability and the chosen change option into one view
 * state.
 */
package app.state

import com.ixlelix.android.viewmodel.ChangeOption
import com.ixlelix.model.dto.ReservationAvailabilityDTO

class ReservationUpdate(val reservationId: Long, val availability: ReservationAvailabilityDTO?, val reservationUpdateType: ChangeOption) : BaseViewState2()
