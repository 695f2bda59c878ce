package com.ixlelix.android.viewmodel

import app.state.SignInState
import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject

/**
 * Publishes this sign-in state to the given subject unchanged.
 */
fun SignInState.publish(stateSubject: StateSubject<in SignInState>) {
    stateSubject.onNext(this)
}
