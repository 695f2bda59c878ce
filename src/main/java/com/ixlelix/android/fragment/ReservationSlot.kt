/*
 * An Action2 carrying a ReservationModel with start and end integers.
 */
package com.ixlelix.android.fragment

import mvi.Action2
import app.model2.ReservationModel

class ReservationSlot(val reservation: ReservationModel, val start: Int, val end: Int) : Action2
