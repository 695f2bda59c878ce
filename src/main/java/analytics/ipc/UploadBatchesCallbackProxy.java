/*
 * Sends onUploadBatches across a Binder. The yc_2 is written with p0_2.c and sent as transaction 2
 * under the IUploadBatchesCallback descriptor, which UploadBatchesCallbackStub also uses.
 */
package analytics.ipc;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.measurement.internal.yc_2;

public final class UploadBatchesCallbackProxy extends n0_2 implements UploadBatchesCallback {
    UploadBatchesCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IUploadBatchesCallback");
    }

    @Override
    public final void onUploadBatches(yc_2 bundles) {
        Parcel data = n();
        p0_2.c(data, bundles);
        Q2(2, data);
    }
}
