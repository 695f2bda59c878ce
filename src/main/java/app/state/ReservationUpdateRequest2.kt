/*
 * Bundles a reservation change: optional source and target ids and times, change kind,
 * availability data and origin.
 */
package app.state

import com.ixlelix.android.viewmodel.ChangeOption
import com.ixlelix.model.dto.ReservationAvailabilityDTO

class ReservationUpdateRequest2(
	val reservationIdFrom: Long?,
	val reservationIdTo: Long?,
	val startTime: String?,
	val endTime: String?,
	val updateTimestamp: Long,
	val reservationUpdateType: ChangeOption,
	val reservationAvailability: ReservationAvailabilityDTO,
	val initiatedFrom: String
) : BaseViewState2()
