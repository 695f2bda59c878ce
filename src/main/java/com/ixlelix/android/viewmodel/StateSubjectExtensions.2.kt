package com.ixlelix.android.viewmodel

import app.state.SignInState
import subject.StateSubject

/**
 * Publishes this sign-in state to the given subject unchanged.
 */
fun SignInState.publish(stateSubject: StateSubject) {
    stateSubject.onNext(this)
}
