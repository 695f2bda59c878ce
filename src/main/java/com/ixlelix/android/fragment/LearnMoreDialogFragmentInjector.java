/*
 * Stores an EventTracker in a LearnMoreDialogFragment's ixleLixAnalytics field. A repeated call
 * replaces the earlier tracker.
 */
package com.ixlelix.android.fragment;

import app.analytics.EventTracker;

import dagger.MembersInjector;

public abstract class LearnMoreDialogFragmentInjector implements MembersInjector {
    public static void injectEventLogger(final LearnMoreDialogFragment fragment, final EventTracker eventTracker) {
        fragment.ixleLixAnalytics = eventTracker;
    }
}
