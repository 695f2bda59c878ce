/*
 * Binder callback contract that hands a single yc_2 to onUploadBatches per call.
 */
package analytics.ipc;

import android.os.IInterface;

import com.google.android.gms.measurement.internal.yc_2;

public interface UploadBatchesCallback extends IInterface {
    void onUploadBatches(yc_2 bundles);
}
