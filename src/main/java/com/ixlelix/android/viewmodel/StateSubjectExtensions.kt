package com.ixlelix.android.viewmodel

import app.state.VehicleListState
import io.reactivex.rxjava3.subjects.BehaviorSubject

fun VehicleListState.bindStateSubject(stateSubject: BehaviorSubject<in VehicleListState>) {
    // Pushes this state as the next value of stateSubject.
    stateSubject.onNext(this)
}
