package app.state

import com.ixlelix.android.model.ReservationCancellationErrorText

/** The reservation could not be cancelled in the app; [errorText] says why. */
class CancellationErrorState(val errorText: ReservationCancellationErrorText) : BaseState()
