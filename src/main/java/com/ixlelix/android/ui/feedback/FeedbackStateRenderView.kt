/*
 * Fixes the activity event sink to feedback states and feedback events.
 */
package com.ixlelix.android.ui.feedback

import events.FeedbackEvent
import model.FeedbackState
import mvi.ActivityEventSink

interface FeedbackStateRenderView : ActivityEventSink<FeedbackState, FeedbackEvent>
