/*
 * Holds a weak reference to an Activity, so holding it does not keep the Activity alive, and
 * derives the Activity's simple class name and a validity check from it.
 */
package com.syvinor.shake.internal;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class CurrentActivityHolder {

    private WeakReference<Activity> activityRef;

    public final WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public final void setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * Returns an empty string, never null, when no reference is set or its Activity has been
     * collected.
     */
    public final String getActivityName() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        String name = activity != null ? activity.getClass().getSimpleName() : null;

        return name != null ? name : "";
    }

    /**
     * A missing reference or a collected Activity passes null to ActivityUtils.isActivityValid,
     * which decides the result.
     */
    public final boolean isActivityValid() {
        Activity activity = activityRef != null ? activityRef.get() : null;

        return ActivityUtils.isActivityValid(activity);
    }
}
