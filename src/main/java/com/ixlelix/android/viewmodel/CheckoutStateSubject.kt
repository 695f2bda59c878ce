package com.ixlelix.android.viewmodel

import app.state.PromoCodeState

/**
 * Pushes this promo code state into the given subject for observers.
 */
fun PromoCodeState.publishState(stateSubject: zy.a_2<Any>) = stateSubject.d(this)
