/*
 * Binder callback contract that delivers one list of trigger URIs per onTriggerUris call.
 */
package analytics.ipc;

import android.os.IInterface;

import java.util.List;

public interface TriggerUrisCallback extends IInterface {
    void onTriggerUris(List list);
}
