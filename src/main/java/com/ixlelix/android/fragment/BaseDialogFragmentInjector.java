/*
 * Writes an EventTracker into a BaseDialogFragment's uiHelper field, replacing any earlier value
 * without checks.
 */
package com.ixlelix.android.fragment;

import app.analytics.EventTracker;

import dagger.MembersInjector;

public abstract class BaseDialogFragmentInjector implements MembersInjector {

    public static void injectEventLogger(final BaseDialogFragment fragment, EventTracker eventTracker) {
        fragment.uiHelper = eventTracker;
    }
}
