/*
 * Keeps at most one BubbleView for an activity held in a weak reference, and exposes it through a
 * BubbleController. Every controller from createController reads the manager's current fields, so
 * all controllers act on the same bubble and on the activity set most recently. show replaces any
 * existing bubble, while the other controller methods act on whichever bubble already exists.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public class BubbleManager {
    /**
     * get() may return null once the activity is collected; show treats that as nothing to show.
     */
    private WeakReference activityRef;
    private BubbleView bubble;

    public void setActivity(WeakReference activity) {
        this.activityRef = activity;
    }
    public BubbleController createController() {
        return new BubbleController() {

            @Override
            public void hide() {
                if (activityRef != null && bubble != null) {
                    bubble.detach((Activity) activityRef.get());
                }
            }

            @Override
            public boolean show(boolean isDarkTheme, boolean isLeftHanded, boolean snapToEdge) {
                // Returns false when no activity is set or the reference has been cleared.
                Activity activity = activityRef == null ? null : (Activity) activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    return false;
                }

                // Every show detaches any previous bubble before creating a new one.
                if (bubble != null) {
                    bubble.detach(activity);
                }
                // Theme, handedness and edge snapping are fixed when the view is built here;
                // update changes them on the existing bubble.
                bubble = new BubbleView((Context) activity, isDarkTheme, isLeftHanded, snapToEdge);
                bubble.attach(activity);

                // The result is whether attach actually left the new bubble showing, not only
                // whether one was created.
                return bubble.isShowing();
            }

            @Override
            public void setListener(BubbleView.BubbleListener listener) {
                // Applies only to the current bubble, and show builds a new BubbleView each time,
                // so call this after show.
                if (bubble != null) {
                    bubble.setListener(listener);
                }
            }

            @Override
            public void savePosition(float xPercent, float yPercent) {
                if (activityRef != null) {
                    // Stored as two floats under separate keys; with no activity reference set,
                    // nothing is written.
                    SharedPrefsHelper.putFloat2(
                            (Context) activityRef.get(),
                            "bubble_x_percent",
                            xPercent
                    );
                    SharedPrefsHelper.putFloat2(
                            (Context) activityRef.get(),
                            "bubble_y_percent",
                            yPercent
                    );
                }
            }

            @Override
            public boolean isShown() {
                if (activityRef == null || bubble == null) {
                    return false;
                }

                return bubble.isShowing();
            }

            @Override
            public void update(boolean isDarkTheme, boolean isLeftHanded, boolean snapToEdge) {
                // Requires show to have been called first, because bubble is dereferenced without
                // a null check.
                bubble.update(isDarkTheme, isLeftHanded, snapToEdge);
            }
        };
    }
}
