/*
 * Data-free singleton FeedbackState that, like its siblings, can be published through
 * publishState.
 */
package com.ixlelix.android.ui.feedback

internal object SuccessState : FeedbackState()
