/*
 * Pushes a ReservationDetail into a BehaviorSubject, which then replays it to later subscribers.
 */
package com.ixlelix.android.viewmodel

import app.state.ReservationDetail
import io.reactivex.rxjava3.subjects.BehaviorSubject

fun ReservationDetail.bindState(stateSubject: BehaviorSubject<ReservationDetail>) = stateSubject.onNext(this)
