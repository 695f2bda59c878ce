package com.ixlelix.android.ui.search

import reactive.StateSubject

/**
 * Lets a state publish itself, so a call chain can end in the state being emitted.
 */
fun MonthlyDetailsState.publishState(stateSubject: StateSubject) = stateSubject.publish(this)
