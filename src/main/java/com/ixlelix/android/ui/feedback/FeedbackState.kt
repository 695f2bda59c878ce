/*
 * Sealed ViewState base, so a when expression over its object subtypes can be exhaustive.
 */
package com.ixlelix.android.ui.feedback

import architecture.ViewState

internal sealed class FeedbackState : ViewState
