/*
 * Puts an EventTracker into an ErrorBottomSheetFragment's ixleLixAnalytics field with a plain,
 * unchecked assignment.
 */
package com.ixlelix.android.fragment;

import app.analytics.EventTracker;

import dagger.MembersInjector;

public abstract class EventLoggerInjector implements MembersInjector {

    public static void injectEventLogger(final ErrorBottomSheetFragment fragment, final EventTracker eventTracker) {
        fragment.ixleLixAnalytics = eventTracker;
    }


}
