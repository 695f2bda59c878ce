/*
 * Forwards every activity start in the application to a TokenStore once startTracking has
 * registered this object for lifecycle callbacks; before that, nothing is forwarded.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.app.Application;

public class FirebaseTokenHandler extends ActivityLifecycleCallbacks {

    private final Application application;
    private final TokenStore listener;

    public FirebaseTokenHandler(Application application, TokenStore tokenStoreHandler) {
        this.application = application;
        this.listener = tokenStoreHandler;
    }

    public void startTracking() {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The base class handles the start first, then the store receives the same activity.
        super.onActivityStarted(activity);

        listener.onActivityStarted(activity);
    }
}
