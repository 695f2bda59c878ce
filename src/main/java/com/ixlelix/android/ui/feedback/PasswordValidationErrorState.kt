/*
 * Data-free singleton FeedbackState, kept separate from ErrorState so observers can tell the two
 * apart.
 */
package com.ixlelix.android.ui.feedback

internal object PasswordValidationErrorState : FeedbackState()
