package com.ixlelix.android.viewmodel

import app.state.ReservationDetail

/**
 * Pushes this detail into the given subject and returns the call's result.
 */
fun ReservationDetail.bindState(stateSubject: zy.a_2<ReservationDetail>) = stateSubject.d(this)
