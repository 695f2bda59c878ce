/*
 * Extension that lets any FeedbackState publish itself to a StateSubject, for example
 * LoadingState.publishState(subject).
 */
package com.ixlelix.android.ui.feedback

import reactive.StateSubject

internal fun FeedbackState.publishState(stateSubject: StateSubject) {
    stateSubject.publish(this)
}
