package app.injection;

import app.analytics.EventTracker;

import com.ixlelix.android.service.IxleLixAutoService;

import dagger.MembersInjector;

/**
 * Sets the analytics field of IxleLixAutoService from an EventTracker.
 */
public abstract class IxleLixAutoServiceInjector implements MembersInjector {
    public static void injectEventTracker(IxleLixAutoService ixleLixAutoService, EventTracker eventTracker) {
        ixleLixAutoService.ixleLixAnalytics = eventTracker;
    }
}
