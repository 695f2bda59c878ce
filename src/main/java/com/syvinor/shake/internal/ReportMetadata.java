/*
 * Holds process-wide report state in static fields: a key/value metadata map filled through
 * addMetadata, and the last ShakeReportData that was set.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.report.ShakeReportData;

import java.util.HashMap;
import java.util.Map;

public abstract class ReportMetadata {

    private static final Map metadata = new HashMap();
    private static ShakeReportData reportData;

    public static void setReportData(ShakeReportData data) {
        reportData = data;
    }

    public static void addMetadata(String key, String value) {
        // Ignore metadata if key is null or empty
        if (StringUtils.isEmpty(key)) {
            return;
        }

        // Store null values as the string "null"
        if (value == null) {
            value = "null";
        }

        // An existing key is overwritten; getMetadata returns this same map, so holders of it see
        // later changes and clears.
        metadata.put(key, value);
    }

    public static void clearMetadata() {
        metadata.clear();
    }

    public static Map getMetadata() {
        return metadata;
    }

    public static ShakeReportData getReportData() {
        return reportData;
    }
}
