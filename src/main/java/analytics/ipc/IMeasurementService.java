/*
 * Declares the Binder interface for calls into the measurement service: recording events,
 * resetting or deleting data, reading and setting user properties, fetching trigger URIs and
 * requesting uploads. Most calls take an ae_2 app argument. Results either come back as return
 * values or go through the TriggerUrisCallback and UploadBatchesCallback arguments.
 */
package analytics.ipc;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.ae_2;
import com.google.android.gms.measurement.internal.ud_2;

import java.util.List;

public interface IMeasurementService extends IInterface {
    void recordEventAt(long timestamp, String name, String origin, String appId);

    void resetData(ae_2 app);

    void handleJobRequest(com.google.android.gms.measurement.internal.g0_2 jobService, ae_2 app);

    void deleteAllData(ae_2 app);

    void registerApp(ae_2 app);

    void unregisterApp(ae_2 app);

    void clearUserData(ae_2 app);

    byte[] getRawConfig(com.google.android.gms.measurement.internal.g0_2 jobService, String appId);

    void uploadBatch(com.google.android.gms.measurement.internal.i_2 entry, ae_2 app);

    void uploadBatchNow(com.google.android.gms.measurement.internal.i_2 entry);

    List getUserProperties(String origin, String name, boolean includeAll, ae_2 app);

    List getConditionalUserProperties(String origin, String name, ae_2 app);

    void setUserProperty(ud_2 property, ae_2 app);

    void disconnect(ae_2 app);

    /**
     * Declared void, so a trigger URI list can reach the caller only through onTriggerUris on the
     * passed callback.
     */
    void fetchTriggerUris(ae_2 app, Bundle bundle, TriggerUrisCallback triggerUrisCallback);

    List queryEvents(String appId, String origin, String name);

    void registerTriggerCallback(ae_2 app, com.google.android.gms.measurement.internal.g_2 callback);

    String getAppInstanceId(ae_2 app);

    List getUserPropertiesForApp(ae_2 app, boolean includeAll);

    /**
     * Takes source codes packed into a DataSourceList, for example by ofSources; the callback's
     * onUploadBatches receives a yc_2.
     */
    void requestUpload(ae_2 app, DataSourceList datascourceList, UploadBatchesCallback uploadBatchesCallback);

    List queryUserProperties(String appId, String origin, String name, boolean includeAll);

    void scheduleUpload(ae_2 app);

    FormComponentHolder getAppStatus(ae_2 app);

    List getSessionEvents(ae_2 app, Bundle bundle);

    void setDefaultEventParams(Bundle bundle, ae_2 app);

    void registerListener(com.google.android.gms.measurement.internal.g0_2 jobService, String eventName, String key);
}
