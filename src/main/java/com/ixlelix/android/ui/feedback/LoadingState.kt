/*
 * Singleton FeedbackState without fields, published through publishState like the other states.
 */
package com.ixlelix.android.ui.feedback

internal object LoadingState : FeedbackState()
