/*
 * Abstract contract for navigation; navigate reports through a NavigationCallback that can start
 * an activity, pass an error message or signal completion.
 */
package com.ixlelix.android.util;

import android.app.Activity;
import android.content.Intent;

public abstract class NavigationHandler {

    public interface NavigationCallback {
        void startActivity(Intent intent);

        void onError(String message);

        void onComplete();
    }

    public abstract void reset();

    public abstract void navigate(Activity activity, NavigationCallback callback);

    public abstract void cancel(Activity activity);
}
