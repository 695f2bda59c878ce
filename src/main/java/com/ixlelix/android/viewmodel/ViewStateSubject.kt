package com.ixlelix.android.viewmodel

import app.state.ProfileState

/**
 * Pushes this profile state into the given subject for observers.
 */
fun ProfileState.publishState(stateSubject: zy.a_2<Any>) = stateSubject.d(this)
