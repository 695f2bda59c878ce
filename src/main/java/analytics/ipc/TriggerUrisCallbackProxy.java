/*
 * Sends onTriggerUris across a Binder. The list is written with writeTypedList and sent as
 * transaction 2, the code TriggerUrisCallbackStub reads.
 */
package analytics.ipc;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.n0_2;

import java.util.List;

public final class TriggerUrisCallbackProxy extends n0_2 implements TriggerUrisCallback {
    TriggerUrisCallbackProxy(IBinder iBinder) {
        // This descriptor string is the same one TriggerUrisCallbackStub passes to its superclass.
        super(iBinder, "com.google.android.gms.measurement.internal.ITriggerUrisCallback");
    }

    @Override
    public final void onTriggerUris(List list) {
        Parcel data = n();
        data.writeTypedList(list);
        Q2(2, data);
    }
}
