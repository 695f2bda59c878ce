package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Keeps the bubble tied to a weakly held activity, so the bubble does not keep a destroyed
 * activity alive.
 */
public class BubbleManager {
    private WeakReference activityRef;
    private BubbleView bubble;

    public void setActivity(WeakReference activity) {
        this.activityRef = activity;
    }
    public BubbleController createController() {
        return new BubbleController() {

            @Override
            public void hide() {
                // The weak reference may already be cleared, in which case detach receives null.
                if (activityRef != null && bubble != null) {
                    bubble.detach((Activity) activityRef.get());
                }
            }

            @Override
            public boolean show(boolean isDarkTheme, boolean isLeftHanded, boolean snapToEdge) {
                // Returns false when no activity is set; a cleared reference would throw a
                // NullPointerException here.
                if (activityRef == null || ((Activity) activityRef.get()).isFinishing()) {
                    return false;
                }

                // Every show creates a new bubble and replaces the reference to the old one
                // without detaching it.
                bubble = new BubbleView((Context) activityRef.get(), isDarkTheme, isLeftHanded, snapToEdge);
                bubble.attach((Activity) activityRef.get());

                return bubble.isShowing();
            }

            @Override
            public void setListener(BubbleView.BubbleListener listener) {
                if (bubble != null) {
                    bubble.setListener(listener);
                }
            }

            @Override
            public void savePosition(float xPercent, float yPercent) {
                // Positions are stored as fractions of the screen under two fixed preference keys.
                if (activityRef != null) {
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
                // Requires show to have run first; bubble is not null-checked here.
                bubble.update(isDarkTheme, isLeftHanded, snapToEdge);
            }
        };
    }
}
