/*
 * Drives the right-edge-pan invocation: depending on the feature flag it installs or removes the
 * edge-swipe touch listener through a TouchController from LogStore, and when a swipe arrives it
 * opens the configured default screen via ShakeInvocationController. init() must run first, since
 * every other path uses the controller it creates.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;

public class SessionHandler implements EdgeSwipeDetector.EdgeSwipeListener {

    private final FeatureFlagProvider settings;
    private final LogStore controllerFactory;
    private final CurrentActivityHolder gestureCondition;
    private final ShakeInvocationController screenActions;

    private TouchController controller;

    public SessionHandler(FeatureFlagProvider settings, LogStore controllerFactory, CurrentActivityHolder gestureCondition, ShakeInvocationController screenActions) {
        this.settings = settings;
        this.controllerFactory = controllerFactory;
        this.gestureCondition = gestureCondition;
        this.screenActions = screenActions;
    }

    public void init() {
        this.controller = controllerFactory.createController();
    }

    public void onTrigger() {
        if (settings.isInvokeShakeOnRightEdgePan()) {
            attachListener();
        } else {
            detachListener();
        }
    }

    /**
     * Unlike onTrigger it never detaches when the flag is off.
     */
    public void onPanEnded() {
        if (settings.isInvokeShakeOnRightEdgePan()) {
            attachListener();
        }
    }

    private void attachListener() {
        // Installs only when isActivityValid() returns false; otherwise the call does nothing.
        if (!gestureCondition.isActivityValid()) {
            controller.installTouchListener();
            controller.setGestureListener(this);
        }
    }

    private void detachListener() {
        controller.setGestureListener(null);
        controller.clearTouchListener();
    }

    @Override
    public void onEdgeSwiped() {
        ShakeLogger.logDebug("Right edge pan");
        // Check which default screen is set
        if (settings.getDefaultScreen() == ShakeScreen.HOME) {
            screenActions.dismiss();
        } else if (settings.getDefaultScreen() == ShakeScreen.CHAT) {
            screenActions.prepareInvocationData();
        } else {
            // Prepare shake report
            boolean screenshotIncluded = settings.isScreenshotIncluded();
            screenActions.prepareReport(screenshotIncluded, true, true);
        }
    }

    public void release() {
        detachListener();
    }

}
