/*
 * Holds the reservation id, cancel display type and cancellation time text for cancellation.
 */
package app.state

import com.ixlelix.android.fragment.CancelDisplayType

class CancellationState(val reservationId: Long,
                        val cancelDisplayType: CancelDisplayType,
                        val cancellationTime: String) : BaseViewState2()
