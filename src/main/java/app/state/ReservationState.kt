package app.state

import app.state.BaseViewState2 as BaseViewState
import app.model2.ReservationNotificationData

class ReservationState(val reservation: ReservationNotificationData) : BaseViewState2()
