package com.ixlelix.android.viewmodel

import app.state.ProfileState

/**
 * Pushes this profile state into the given subject for observers.
 */
fun ProfileState.publishState(stateSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<ui.UiState>) = stateSubject.onNext(this)
