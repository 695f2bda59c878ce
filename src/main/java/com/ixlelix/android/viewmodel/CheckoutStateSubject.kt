package com.ixlelix.android.viewmodel

import app.state.PromoCodeState

/**
 * Pushes this promo code state into the given subject for observers.
 */
fun PromoCodeState.publishState(stateSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Any>) = stateSubject.onNext(this)
