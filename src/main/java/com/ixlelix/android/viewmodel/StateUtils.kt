/*
 * Helpers that push a SearchEffect into a BehaviorSubject as its latest value and reduce names to
 * lowercase letters.
 */
package com.ixlelix.android.viewmodel

import app.state.SearchEffect
import io.reactivex.rxjava3.subjects.BehaviorSubject

private fun SearchEffect.sendToSubject(stateSubject: BehaviorSubject<in SearchEffect>) {
    stateSubject.onNext(this)
}

/**
 * Lowercases first, so "St. Mary's" becomes "stmarys".
 */
private fun String.removeNonLetters() = "[^a-zA-Z]+".toRegex().replace(lowercase(), "")

fun String.normalizeName() = removeNonLetters()

fun SearchEffect.publishState(stateSubject: BehaviorSubject<in SearchEffect>) {
    sendToSubject(stateSubject)
}
