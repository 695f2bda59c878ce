/*
 * Three setters fill a BaseFragment's crash handler, session manager and event tracker fields.
 * Each is a single unchecked field write, so they can run in any order.
 */
package com.ixlelix.android.fragment;

import app.analytics.EventTracker;
import app.crash.CrashHandler;

import com.ixlelix.repository.SessionManager;

import dagger.MembersInjector;

public abstract class DispatcherSessionInjector implements MembersInjector {

    public static void injectDispatcher(final BaseFragment fragment, CrashHandler crashHandler) {
        fragment.crashHandler = crashHandler;
    }

    /**
     * The SessionManager is stored in the loginController field.
     */
    public static void injectSessionManager(final BaseFragment fragment, SessionManager loginController) {
        fragment.loginController = loginController;
    }

    public static void injectSessionStore(final BaseFragment fragment, EventTracker eventTracker) {
        fragment.eventTracker = eventTracker;
    }
}
