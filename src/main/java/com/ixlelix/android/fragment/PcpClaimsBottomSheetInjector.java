/*
 * Stores an EventTracker in a PcpClaimsBottomSheet's ixleLixAnalytics field through one direct,
 * unchecked assignment.
 */
package com.ixlelix.android.fragment;

import app.analytics.EventTracker;

import dagger.MembersInjector;

public abstract class PcpClaimsBottomSheetInjector implements MembersInjector {

    public static void injectEventLogger(final PcpClaimsBottomSheet fragment, final EventTracker eventTracker) {
        fragment.ixleLixAnalytics = eventTracker;
    }

}
