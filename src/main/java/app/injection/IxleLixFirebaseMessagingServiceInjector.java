/*
 * Holds one static setter that stores an EventTracker in the analytics field of
 * IxleLixFirebaseMessagingService, replacing any earlier value unchecked.
 */
package app.injection;

import app.analytics.EventTracker;

import com.ixlelix.android.service.IxleLixFirebaseMessagingService;

import dagger.MembersInjector;

public abstract class IxleLixFirebaseMessagingServiceInjector implements MembersInjector {
    public static void injectEventTracker(IxleLixFirebaseMessagingService ixleLixFirebaseMessagingService, EventTracker eventTracker) {
        ixleLixFirebaseMessagingService.analytics = eventTracker;
    }
}
