/*
 * Receives transactions for the upload batches callback and forwards the decoded yc_2 to the
 * subclass's onUploadBatches.
 */
package analytics.ipc;

import android.os.Parcel;

import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.measurement.internal.yc_2;

public abstract class UploadBatchesCallbackStub extends o0_2 implements UploadBatchesCallback {
    public UploadBatchesCallbackStub() {
        super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
    }

    @Override
    protected final boolean l(int i, Parcel parcel, Parcel reply, int flags) {
        // Codes other than 2, the one the proxy sends, return false, so this method leaves those
        // transactions unhandled.
        if (i != 2) {
            return false;
        }
        // Read with yc_2.CREATOR, which pairs with the proxy writing the same object through
        // p0_2.c.
        yc_2 bundles = (yc_2) p0_2.b(parcel, yc_2.CREATOR);
        p0_2.f(parcel);
        onUploadBatches(bundles);
        return true;
    }
}
