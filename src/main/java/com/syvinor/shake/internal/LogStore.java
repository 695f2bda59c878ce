/*
 * Owns one EdgeSwipeDetector built from the constructor's context and hands out TouchControllers
 * that attach it to, or detach it from, the decor view of the activity held in a weak reference.
 * Every controller shares this store's detector and reads activityRef at call time, so
 * setActivityRef changes which activity later calls affect.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class LogStore {

    private final EdgeSwipeDetector touchListener;
    private WeakReference activityRef;

    public void setActivityRef(WeakReference activityRef) {
        this.activityRef = activityRef;
    }

    public TouchController createController() {
        return new TouchController() {
            @Override
            public void clearTouchListener() {
                // No-op when no reference was set or the activity has been collected;
                // installTouchListener below follows the same rule.
                if (activityRef != null) {
                    Activity activity = (Activity) activityRef.get();
                    if (activity != null) {
                        activity.getWindow()
                                .getDecorView().setOnTouchListener(null);
                    }
                }
            }

            @Override
            public void setGestureListener(EdgeSwipeDetector.EdgeSwipeListener gestureListener) {
                touchListener.setEdgeSwipeListener(gestureListener);
            }

            @Override
            public void installTouchListener() {
                if (activityRef != null) {
                    Activity activity = (Activity) activityRef.get();
                    if (activity != null) {
                        activity.getWindow()
                                .getDecorView().setOnTouchListener(touchListener);
                    }
                }
            }
        };
    }

    public LogStore(Context context) {
        touchListener = new EdgeSwipeDetector(context);
    }


}
