/*
 * Emits a promo code state as the given behavior subject's newest value.
 */
package com.ixlelix.android.viewmodel

import app.state.PromoCodeState
import ui.UiState

fun PromoCodeState.publishState(stateSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<UiState>) = stateSubject.onNext(this)
