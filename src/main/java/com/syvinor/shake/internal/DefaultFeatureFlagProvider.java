/*
 * Answers the FeatureFlagProvider queries by reading ShakeSettings' static state and its global
 * report configuration on every call, with nothing cached, so each value reflects whatever was set
 * last. Several flags that start an invocation or show UI are combined with
 * ShakeSettings.isEnabled(), so disabling the SDK turns them off even when the configuration still
 * has them on. Pass-through flags such as black box or redaction are returned unchanged whether or
 * not the SDK is enabled.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeScreen;

public class DefaultFeatureFlagProvider implements FeatureFlagProvider {

    @Override
    public boolean isSensitiveDataRedactionEnabled() {
        return ShakeSettings.getGlobalReportConfiguration().isSensitiveDataRedactionEnabled();
    }

    @Override
    public boolean isAutoVideoRecording() {
        return ShakeSettings.getGlobalReportConfiguration().isAutoVideoRecording();
    }

    @Override
    public boolean isEnableBlackBox() {
        return ShakeSettings.getGlobalReportConfiguration().isEnableBlackBox();
    }

    @Override
    public boolean isScreenRecordingEnabled() {
        // Needs both the feature-ready flag and the SDK being enabled; either one false gives
        // false.
        return ShakeSettings.isFeatureReady() && isSdkEnabled();
    }

    @Override
    public boolean isShakeEnabled() {
        return ShakeSettings.isShakeEnabled();
    }

    @Override
    public boolean isReportOpen() {
        return ShakeSettings.isReportOpen();
    }

    @Override
    public boolean isShakeOnDeviceEventEnabled() {
        return ShakeSettings.isEnabled() && ShakeSettings.getGlobalReportConfiguration().isInvokeShakeOnShakeDeviceEvent();
    }

    @Override
    public boolean isSdkEnabled() {
        return ShakeSettings.isEnabled();
    }

    @Override
    public boolean isSdkEnabledAndNotPaused() {
        // True only when enabled and not paused, e.g. enabled true with paused true gives false.
        return ShakeSettings.isEnabled() && !ShakeSettings.isRecordingPaused();
    }

    @Override
    public boolean isAnyReportFlowActive() {
        // True if any one of the three states is set; it does not consult isEnabled, so it can be
        // true while the SDK is disabled.
        return ShakeSettings.isRecordingPaused() || ShakeSettings.isReportOpen() || ShakeSettings.isChatEnabled();
    }

    @Override
    public boolean isShowFloatingReportButton() {
        return ShakeSettings.isEnabled() && ShakeSettings.getGlobalReportConfiguration().isShowFloatingReportButton();
    }

    @Override
    public boolean isEnableActivityHistory() {
        return ShakeSettings.getGlobalReportConfiguration().isEnableActivityHistory();
    }

    @Override
    public boolean isDataStoreEnabled() {
        return ShakeSettings.isDataStoreEnabled();
    }

    @Override
    public boolean isChatEnabled() {
        return ShakeSettings.isChatEnabled();
    }

    @Override
    public boolean isInvokeShakeOnRightEdgePan() {
        return ShakeSettings.isEnabled() && ShakeSettings.getGlobalReportConfiguration().isInvokeShakeOnRightEdgePan();
    }

    @Override
    public ShakeScreen getDefaultScreen() {
        return ShakeSettings.getGlobalReportConfiguration().getDefaultScreen();
    }

    @Override
    public boolean isScreenshotIncluded() {
        return ShakeSettings.getGlobalReportConfiguration().isScreenshotIncluded();
    }

    @Override
    public boolean isMediaCaptureEnabled() {
        return ShakeSettings.isMediaCaptureEnabled();
    }

    @Override
    public boolean isInvokeShakeOnScreenshot() {
        return ShakeSettings.isEnabled() && ShakeSettings.getGlobalReportConfiguration().isInvokeShakeOnScreenshot();
    }
}
