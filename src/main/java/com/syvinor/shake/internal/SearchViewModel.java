/*
 * Assembles a ShakeReport from current device readings, the SDK version, global metadata and
 * configured tags, plus per-report values given beforehand through chainable setters. buildReport
 * copies DeviceInfo readings field by field, then adds optional parts: activity history when the
 * feature flag allows it, attached files passed through ReportFileFilter, the current activity
 * name and the user id. Each call builds a new report from the values current at that moment, so
 * the setters must run before it.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.ShakeInfo;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;
import com.syvinor.shake.report.ReportType;
import com.syvinor.shake.report.ShakeFile;
import com.syvinor.shake.report.ShakeReportData;

import java.util.ArrayList;
import java.util.List;

public class SearchViewModel {

    /**
     * Per-report inputs set through the setters; they stay on this instance across buildReport
     * calls until set again.
     */
    private ReportType reportType;
    private List threads;
    private String clusterId;

    private ShakeReportData reportData;

    private final FeatureFlagProvider appSettings;
    private final ShakeInfo shakeInfo;
    private final DeviceInfo deviceInfo;
    private final BlackBoxRecorder blackBox;
    private final ActivityHistoryLoader activityHistory;
    private final CurrentActivityHolder viewTracker;
    private final ReportFileFilter fileFilter;
    private final UserRepository userSession;

    public SearchViewModel setReportType(ReportType reportType) {
        this.reportType = reportType;
        return this;
    }
    public SearchViewModel setThreads(List threads) {
        this.threads = threads;
        return this;
    }
    public SearchViewModel setClusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }
    public SearchViewModel setReportData(ShakeReportData reportData) {
        this.reportData = reportData;
        return this;
    }


    public SearchViewModel(
            FeatureFlagProvider appSettings,
            ShakeInfo shakeInfo,
            DeviceInfo deviceInfo,
            BlackBoxRecorder blackBox,
            ActivityHistoryLoader activityHistory,
            CurrentActivityHolder viewTracker,
            ReportFileFilter fileFilter,
            UserRepository userSession) {

        this.appSettings = appSettings;
        this.shakeInfo = shakeInfo;
        this.deviceInfo = deviceInfo;
        this.blackBox = blackBox;
        this.activityHistory = activityHistory;
        this.viewTracker = viewTracker;
        this.fileFilter = fileFilter;
        this.userSession = userSession;
    }
    /**
     * reportType must be set first, since getValue is called on it unconditionally; threads and
     * clusterId may stay null and are passed on as they are.
     */
    public ShakeReport buildReport() {
        ShakeReport report = new ShakeReport();

        report.setReportType(reportType.getValue());
        report.setDevice(deviceInfo.getDevice());
        report.setOsVersion(deviceInfo.getOSVersion());
        report.setBuildVersion(deviceInfo.getBuildVersion());
        report.setLocale(deviceInfo.getLocale());
        report.setTimezone(deviceInfo.getTimeZone());
        report.setAppVersion(deviceInfo.getAppVersion());
        report.setBatteryLevel(deviceInfo.getBatteryLevel());
        report.setBatteryStatus(deviceInfo.getBatteryStatus());
        report.setNfcStatus(deviceInfo.getNfcStatus());
        report.setFontScale(deviceInfo.getFontScale());
        report.setAvailableMemory(deviceInfo.getAvailableMemory());
        report.setUsedMemory(deviceInfo.getUsedMemory());
        report.setUsedAppMemory(deviceInfo.getAppUsedMemory());
        report.setUsedDiskSpace(deviceInfo.getUsedDiskSpace());
        report.setAvailableDiskSpace(deviceInfo.getAvailableDiskSpace());
        report.setOrientation(deviceInfo.getOrientation());
        report.setDensity(deviceInfo.getDensity());
        report.setScreenWidth(deviceInfo.getScreenWidth());
        report.setScreenHeight(deviceInfo.getScreenHeight());
        report.setNetworkName(deviceInfo.getSSID());
        report.setNetworkType(deviceInfo.getNetworkType());
        report.setAuthentication(deviceInfo.getAuthentication());
        report.setPermissions(deviceInfo.getPermissions());
        report.setLowPowerModeEnabled(deviceInfo.isPowerSaveModeEnabled());
        report.setIssueReportedTime(TimeFormatter.getCurrentTime());
        report.setShakeAppVersion(shakeInfo.getVersionName());
        // getMetadata returns ReportMetadata's static map itself, so the report receives that
        // shared map rather than a snapshot taken here.
        report.setMetadata(ReportMetadata.getMetadata());
        report.setThreads(threads);
        report.setClusterId(clusterId);

        report.setBlackBox(blackBox.getBlackBox());

        List<String> tags = ShakeSettings.getConfiguration().getTags();
        if (tags == null) tags = new ArrayList<>();
        // A null tag list becomes empty, and the tags are copied so the report's list is separate
        // from the configuration's.
        report.setTags(new ArrayList<>(tags));

        // Activity history
        if (appSettings.isActivityHistoryEnabled()) {
            report.setActivityHistory(activityHistory.buildActivityHistory());
        }

        if (reportData != null) {
            // Files
            List<ShakeFile> files = reportData.attachedFiles();
            if (files != null) {
                // Runs only when report data was set and lists files; the filter keeps existing
                // files within the size cap, at most ten of them.
                report.setLocalFiles(fileFilter.prepareFiles(files));
            }
        }

        // Set current view
        String currentView = viewTracker.getActivityName();
        // An empty activity name leaves the current view unset.
        if (!StringUtils.isEmpty(currentView)) {
            report.setCurrentView(currentView);
        }

        // User
        if (userSession.getUser() != null) {
            // With no user the user id is left unset, while a user with an empty id gets an
            // explicit null.
            String userId = userSession.getUser().getUserId();
            if (!StringUtils.isEmpty(userId)) {
                report.setUserId(userId);
            } else {
                report.setUserId(null);
            }
        }

        return report;
    }
}
