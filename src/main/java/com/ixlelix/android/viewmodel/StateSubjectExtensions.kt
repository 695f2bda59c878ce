package com.ixlelix.android.viewmodel

import app.state.VehicleListState
import zy.a_2

fun VehicleListState.bindStateSubject(stateSubject: a_2<in VehicleListState>) {
    // Pushes this state as the next value of stateSubject.
    stateSubject.d(this)
}
