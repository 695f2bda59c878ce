/*
 * Records an ActivityEvent for each activity start when activity history is enabled, skipping
 * activities under the com.syvinor.shake package. It writes each event through ShakeDao on a
 * cached thread pool so the caller does not wait for the insert.
 */
package com.syvinor.shake.internal;

import android.app.Activity;

import com.syvinor.shake.internal.domain.models.ActivityEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TokenStore {

    private final ShakeDao eventRepository;
    private final FeatureFlagProvider settings;
    private final ExecutorService executor;

    public void onActivityStarted(final Activity activity) {
        if (!settings.isEnableActivityHistory()) {
            return;
        }

        String className = activity.getComponentName().getClassName();
        if (className.startsWith("com.syvinor.shake")) {
            return;
        }

        // Get last part of activity class name
        String[] parts = className.split("[.]");
        String lastPart = parts[parts.length - 1];

        final ActivityEvent event = new ActivityEvent();
        event.setActivity(lastPart);
        event.setMethod("onStart");

        event.setTimestamp(TimeFormatter.currentTimestamp());

        // Inserts may run on different pool threads at once, so their order is not fixed by this
        // class.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                eventRepository.insertActivityEvent(event);
            }
        });
    }

    public TokenStore(ShakeDao eventRepository, FeatureFlagProvider settings) {
        this.eventRepository = eventRepository;
        this.settings = settings;

        executor = Executors.newCachedThreadPool();
    }

}
