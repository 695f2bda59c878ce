/*
 * Builds the Shake runtime components for one Context and fans lifecycle events out to them. The
 * constructor creates a reporter, shake controller, optional video recorder, log store and session
 * handler, initializing those that need it. Every lifecycle method then calls the matching handler
 * on each component in a fixed order: reporter, shake controller, video recorder when present,
 * session handler.
 */
package com.syvinor.shake.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.syvinor.shake.ShakeGlobalReportConfiguration;

import java.lang.ref.WeakReference;

public class ShakeManager {

    private final BubbleManager referenceHolder;
    private final ReportManager reporter;
    private final ShakeController shakeController;
    private final SessionHandler sessionHandler;
    private final LogStore logStore;
    private final VideoRecorder videoRecorder;

    public ShakeManager(final Context context,
                        final CurrentActivityHolder currentActivityHolder,
                        final FeatureFlagProvider appSettings,
                        final ScreenRecordingController screenRecordingController,
                        final ShakeInvocationController shakeView,
                        final ShakeGlobalReportConfiguration shakeInitialConfiguration,
                        final ScreenshotInvoker screenshotInvoker) {

        referenceHolder = new BubbleManager();
        // setActivity later hands the activity to this same BubbleManager instance, which the
        // reporter also holds.
        reporter = new ReportManager(appSettings, referenceHolder, currentActivityHolder, shakeView, screenRecordingController);
        reporter.initialize();

        SensorProvider sensorProvider = new SensorProvider(context);
        SensorRegistry sensorRegistry = sensorProvider.getSensorRegistry();
        shakeController = new ShakeController(appSettings, sensorRegistry, currentActivityHolder, shakeView, new ShakeDetectorFactory());
        // initDetector must come before setShakingThreshold, which calls into the detector it
        // creates.
        shakeController.initDetector();
        shakeController.setShakingThreshold(shakeInitialConfiguration.getShakingThreshold());

        // Below TIRAMISU a VideoRecorder is created; from TIRAMISU on it stays null and every
        // method here skips it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            videoRecorder = new VideoRecorder(new ScreenSource(context), appSettings, currentActivityHolder, screenshotInvoker);
            videoRecorder.initialize();
        } else {
            videoRecorder = null;
        }

        logStore = new LogStore(context);

        // logStore is built before the session handler because the handler receives it.
        sessionHandler = new SessionHandler(appSettings, logStore, currentActivityHolder, shakeView);
        sessionHandler.initialize();
    }

    public void setActivity(WeakReference<Activity> activity) {
        referenceHolder.setActivity(activity);
        logStore.setActivity(activity);
    }

    /**
     * The int threshold widens to the double that the controller takes.
     */
    public void setShakingThreshold(int shakingThreshold) {
        shakeController.setShakingThreshold(shakingThreshold);
    }

    /**
     * Runs the same calls, in the same order, as onActivityResumed.
     */
    public void onAppForeground() {
        reporter.onActivityResumed();
        shakeController.onActivityResumed();
        if (videoRecorder != null) {
            videoRecorder.onActivityResumed();
        }
        sessionHandler.onActivityResumed();
    }

    /**
     * App background goes to the components' paused handlers, while onActivityPaused below goes to
     * their stopped handlers, so only an activity pause stops shake detection outright.
     */
    public void onAppBackground() {
        reporter.onActivityPaused();
        shakeController.onActivityPaused();
        if (videoRecorder != null) {
            videoRecorder.onActivityPaused();
        }
        sessionHandler.onActivityPaused();
    }

    /**
     * Resumes all components that onActivityPaused stopped.
     */
    public void onActivityResumed() {
        reporter.onActivityResumed();
        shakeController.onActivityResumed();
        if (videoRecorder != null) {
            videoRecorder.onActivityResumed();
        }
        sessionHandler.onActivityResumed();
    }

    public void onActivityPaused() {
        reporter.onActivityStopped();
        shakeController.onActivityStopped();
        if (videoRecorder != null) {
            videoRecorder.onActivityStopped();
        }
        sessionHandler.onActivityStopped();
    }
}
