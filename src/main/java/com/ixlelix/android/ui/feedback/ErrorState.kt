/*
 * Data-free singleton subtype of the sealed FeedbackState, so one shared instance is used
 * everywhere.
 */
package com.ixlelix.android.ui.feedback

internal object ErrorState : FeedbackState()
