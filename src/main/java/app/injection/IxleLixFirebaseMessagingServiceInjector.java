package app.injection;

import app.analytics.EventTracker;

import com.ixlelix.android.service.IxleLixFirebaseMessagingService;

import dx.b_2;

/**
 * Sets the analytics field of the messaging service; the setter has no other effect.
 */
public abstract class IxleLixFirebaseMessagingServiceInjector implements b_2 {
    public static void injectEventTracker(IxleLixFirebaseMessagingService ixleLixFirebaseMessagingService, EventTracker eventTracker) {
        ixleLixFirebaseMessagingService.analytics = eventTracker;
    }
}
