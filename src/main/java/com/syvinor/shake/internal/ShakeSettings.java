/*
 * Process-wide static state for the SDK: identity values, the application and token, session flags
 * such as report open or recording paused, and one global report configuration whose change
 * callbacks push updates into components found through ServiceLocator2. Storage, data store and
 * notification switches are not kept here but forwarded to the service locator, so they only take
 * effect once it exists. Apart from those, setters overwrite a field and notify nobody, except
 * setEnabled and setUnreadChatListener.
 */
package com.syvinor.shake.internal;

import android.app.Application;

import com.syvinor.shake.ShakeGlobalReportConfiguration;
import com.syvinor.shake.ShakeInfo;
import com.syvinor.shake.chat.UnreadChatMessagesListener;

/**
 * Class for storing global, static settings for Shake SDK.
 */
public abstract class ShakeSettings {

    private static ShakeInfo shakeInfo;

    private static String userIdentifier;

    private static Application application;

    private static String appToken;

    /**
     * Defaults to true, while every other flag here starts false until set.
     */
    private static boolean enabled = true;

    private static boolean mediaCaptureEnabled;

    private static boolean featureReady;

    private static boolean shakeEnabled;

    private static boolean recordingPaused;

    private static boolean reportOpen;

    private static boolean chatEnabled;

    private static boolean inAppChatOpen;

    private static UnreadChatMessagesListener unreadChatListener;

    private static String currentTicketId;

    public static void setUserIdentifier(String userIdentifier) {
        ShakeSettings.userIdentifier = userIdentifier;
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }

    public static void setShakeInfo(ShakeInfo shakeInfo) {
        ShakeSettings.shakeInfo = shakeInfo;
    }

    public static ShakeInfo getShakeInfo() {
        return shakeInfo;
    }

    public static void setStorageEnabled(boolean enabled) {
        // With no service locator yet the value is dropped, not stored for later; the matching
        // getter then reports false.
        ServiceLocator serviceLocator = ServiceLocator2.getServiceLocator();
        if (serviceLocator != null) {
            serviceLocator.getStorage().setEnabled(enabled);
        }
    }

    public static boolean isStorageEnabled() {
        ServiceLocator serviceLocator = ServiceLocator2.getServiceLocator();
        if (serviceLocator != null) {
            return serviceLocator.getStorage().isEnabled();
        }
        return false;
    }

    public static void setDataStoreEnabled(boolean enabled) {
        ServiceLocator serviceLocator = ServiceLocator2.getServiceLocator();
        if (serviceLocator != null) {
            serviceLocator.getDataStore().setEnabled(enabled);
        }
    }

    /**
     * Read by DefaultFeatureFlagProvider.isDataStoreEnabled; false whenever the locator is
     * missing, whatever was requested earlier.
     */
    public static boolean isDataStoreEnabled() {
        ServiceLocator serviceLocator = ServiceLocator2.getServiceLocator();
        if (serviceLocator != null) {
            return serviceLocator.getDataStore().isEnabled();
        }
        return false;
    }

    public static void setNotificationEnabled(boolean enabled) {
        ServiceLocator serviceLocator = ServiceLocator2.getServiceLocator();
        if (serviceLocator != null) {
            serviceLocator.getNotificationStore().setEnabled(enabled);
        }
    }

    public static boolean isNotificationEnabled() {
        ServiceLocator serviceLocator = ServiceLocator2.getServiceLocator();
        if (serviceLocator != null) {
            return serviceLocator.getNotificationStore().isEnabled();
        }
        return false;
    }

    public static ShakeGlobalReportConfiguration getGlobalReportConfiguration() {
        // Always the same single instance, so callers may keep the reference; its callbacks are
        // defined below.
        return globalReportConfiguration;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ShakeSettings.enabled = enabled;

        // Changing enabled triggers the same refresh as a configuration change, so the shake
        // manager and black box recorder pick up the new state.
        globalReportConfiguration.onGlobalConfigurationChanged();
    }

    public static String getAppToken() {
        return appToken;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setAppToken(String appToken) {
        ShakeSettings.appToken = appToken;
    }

    public static void setApplication(Application application) {
        ShakeSettings.application = application;
    }

    /**
     * Anonymous subclass whose overrides turn configuration changes into calls on components from
     * ServiceLocator2; each callback skips its work when that component is null, so changes made
     * before those components exist are not replayed later.
     */
    private final static ShakeGlobalReportConfiguration globalReportConfiguration = new ShakeGlobalReportConfiguration() {

        @Override
        public void onGlobalConfigurationChanged() {
            ShakeManager shakeManager = ServiceLocator2.getShakeManager();
            if (shakeManager != null) {
                // A global change is applied by calling onAppForeground on the shake manager, then
                // the black box recorder's sampling is refreshed.
                shakeManager.onAppForeground();
            }

            BlackBoxRecorder blackBoxRecorder = ServiceLocator2.getBlackBoxRecorder();
            if (blackBoxRecorder != null) {
                blackBoxRecorder.updateSampling();
            }
        }

        @Override
        public void onShakeThresholdConfigurationChanged(int shakeThreshold) {
            ShakeManager shakeManager = ServiceLocator2.getShakeManager();
            if (shakeManager != null) {
                shakeManager.setShakingThreshold(shakeThreshold);
            }
        }

        @Override
        public void onScreenRecordingConfigurationChanged() {
            ScreenRecordingController screenRecordingController = ServiceLocator2.getScreenRecordingController();
            if (screenRecordingController == null) {
                return;
            }

            // Branches on this configuration's own auto-video flag as read at callback time, not
            // on an argument, so the flag must already hold the new value when this runs.
            if (!isAutoVideoRecording()) {
                // Auto-video recording was disabled - stop recording
                screenRecordingController.stopRecording(null);
            } else {
                // Auto-video recording was enabled - request recording permission
                screenRecordingController.requestInAppRecordingPermission();
            }
        }

        @Override
        public void onConsoleLogsEnabledChanged(boolean enabled) {
            ConsoleLogCapturer consoleLogCapturer = ServiceLocator2.getConsoleLogCapturer();
            if (consoleLogCapturer != null) {
                // Without a capturer from the service locator, the flag change has no effect here.
                if (enabled) {
                    consoleLogCapturer.start();
                } else {
                    consoleLogCapturer.stop();
                }
            }
        }
    };

    public static boolean isFeatureReady() {
        return featureReady;
    }

    /**
     * DefaultFeatureFlagProvider.isScreenRecordingEnabled combines this flag with enabled.
     */
    public static void setFeatureReady(boolean featureReady) {
        ShakeSettings.featureReady = featureReady;
    }

    public static UnreadChatMessagesListener getUnreadChatListener() {
        return unreadChatListener;
    }

    public static void setUnreadChatListener(UnreadChatMessagesListener listener) {
        // The listener is stored first and then given the current unread count at once, so a new
        // listener need not wait for the next change; passing null just clears it.
        unreadChatListener = listener;
        notifyUnreadCount(listener);
    }

    private static void notifyUnreadCount(UnreadChatMessagesListener listener) {
        ReportFilter reportFilter = ServiceLocator2.getReportFilter();
        // Both the report filter and the listener must exist; otherwise nothing is sent.
        if (reportFilter != null && listener != null) {
            listener.onUnreadMessagesCountChanged(reportFilter.getUnreadCount());
        }
    }

    public static boolean isMediaCaptureEnabled() {
        return mediaCaptureEnabled;
    }

    public static void setMediaCaptureEnabled(boolean mediaCaptureEnabled) {
        ShakeSettings.mediaCaptureEnabled = mediaCaptureEnabled;
    }

    public static boolean isShakeEnabled() {
        return shakeEnabled;
    }

    public static void setShakeEnabled(boolean shakeEnabled) {
        ShakeSettings.shakeEnabled = shakeEnabled;
    }

    public static String getCurrentTicketId() {
        return currentTicketId;
    }

    public static void setCurrentTicketId(String currentTicketId) {
        ShakeSettings.currentTicketId = currentTicketId;
    }

    public static boolean isReportOpen() {
        return reportOpen;
    }

    /**
     * reportOpen, chatEnabled and recordingPaused together feed
     * DefaultFeatureFlagProvider.isAnyReportFlowActive.
     */
    public static void setReportOpen(boolean reportOpen) {
        ShakeSettings.reportOpen = reportOpen;
    }

    public static boolean isChatEnabled() {
        return chatEnabled;
    }

    public static void setChatEnabled(boolean chatEnabled) {
        ShakeSettings.chatEnabled = chatEnabled;
    }

    public static boolean isRecordingPaused() {
        return recordingPaused;
    }

    public static void setRecordingPaused(boolean recordingPaused) {
        ShakeSettings.recordingPaused = recordingPaused;
    }

    public static boolean isInAppChatOpen() {
        return inAppChatOpen;
    }

    public static void setInAppChatOpen(boolean inAppChatOpen) {
        ShakeSettings.inAppChatOpen = inAppChatOpen;
    }
}
