/*
 * Gives an EventLoggingFragment its EventTracker by assigning the eventTracker field. Later calls
 * replace the stored tracker.
 */
package com.ixlelix.android.fragment;

import app.analytics.EventTracker;

import dagger.MembersInjector;

public abstract class EventLoggingFragmentInjector implements MembersInjector {

    public static void injectEventLogger(final EventLoggingFragment fragment, final EventTracker eventTracker) {
        fragment.eventTracker = eventTracker;
    }

}
