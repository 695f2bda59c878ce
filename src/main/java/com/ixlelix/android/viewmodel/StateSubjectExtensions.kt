/*
 * Extensions that push a state into a BehaviorSubject, which keeps it as the latest value for
 * subscribers.
 */
package com.ixlelix.android.viewmodel

import app.state.SignInState
import app.state.VehicleListState
import io.reactivex.rxjava3.subjects.BehaviorSubject

fun VehicleListState.bindStateSubject(stateSubject: BehaviorSubject<in VehicleListState>) {
    stateSubject.onNext(this)
}

fun SignInState.publish(stateSubject: BehaviorSubject<in SignInState>) {
    stateSubject.onNext(this)
}
