/*
 * Drives a ShakeDetector through activity lifecycle events and turns each detected shake into a
 * call on ShakeInvocationController. initDetector must run first, because it creates the detector
 * that the lifecycle and threshold methods call into. Detection is started only while shake
 * invocation is enabled and CurrentActivityHolder reports no valid activity, and onActivityStopped
 * always stops it.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;

/**
 * Starts and stops shake detection and handles detected shakes.
 */
public class ShakeController implements ShakeDetector.OnShakeListener {

    private final FeatureFlagProvider appSettings;
    private final SensorRegistry screenPresenter;
    private final CurrentActivityHolder consentManager;
    private final ShakeInvocationController shakeUi;
    private final ShakeDetectorFactory detectorFactory;

    private ShakeDetector shakeDetector;

    public ShakeController(FeatureFlagProvider appSettings, SensorRegistry screenPresenter, CurrentActivityHolder consentManager, ShakeInvocationController shakeUi, ShakeDetectorFactory detectorFactory) {
        this.appSettings = appSettings;
        this.screenPresenter = screenPresenter;
        this.consentManager = consentManager;
        this.shakeUi = shakeUi;
        this.detectorFactory = detectorFactory;
    }

    private void showScreenIfAllowed() {
        // When isActivityValid returns true, the detector is left as it is, neither started nor
        // stopped.
        if (!consentManager.isActivityValid()) {
            shakeDetector.start(screenPresenter);
        }
    }

    private void stopDetection() {
        shakeDetector.stop();
    }

    public void initDetector() {
        shakeDetector = detectorFactory.createShakeDetector(this);
    }

    public void onActivityResumed() {
        if (appSettings.isShakeInvocationEnabled()) {
            showScreenIfAllowed();
        } else {
            stopDetection();
        }
    }

    /**
     * Unlike onActivityResumed, a disabled setting here does not stop the detector.
     */
    public void onActivityPaused() {
        if (appSettings.isShakeInvocationEnabled()) {
            showScreenIfAllowed();
        }
    }

    public void onActivityStopped() {
        stopDetection();
    }

    public void setShakingThreshold(double sensitivity) {
        shakeDetector.setSensitivity(sensitivity);
    }

    @Override
    public void onShake() {
        // The default screen picks the action: HOME calls dismiss, CHAT prepares invocation data,
        // and any other screen prepares a report with the screenshot setting and two true flags;
        // nothing happens when invocation is disabled.
        if (appSettings.isShakeInvocationEnabled()) {
            if (appSettings.getDefaultScreen() == ShakeScreen.HOME) {
                shakeUi.dismiss();
                return;
            }

            if (appSettings.getDefaultScreen() == ShakeScreen.CHAT) {
                shakeUi.prepareInvocationData();
                return;
            }

            boolean screenshotIncluded = appSettings.isScreenshotIncluded();
            shakeUi.prepareReport(screenshotIncluded, true, true);
        }
    }
}
