package app.injection;

import app.analytics.EventTracker;

import com.ixlelix.android.service.IxleLixAutoService;

import dx.b_2;

/**
 * Sets the analytics field of IxleLixAutoService from an EventTracker.
 */
public abstract class IxleLixAutoServiceInjector implements b_2 {
    public static void injectEventTracker(IxleLixAutoService ixleLixAutoService, EventTracker eventTracker) {
        ixleLixAutoService.ixleLixAnalytics = eventTracker;
    }
}
