/*
 * Receives Binder transactions for the trigger URI callback and forwards the decoded list to the
 * subclass's onTriggerUris.
 */
package analytics.ipc;

import android.os.Parcel;

import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.measurement.internal.rc_2;

import java.util.ArrayList;

public abstract class TriggerUrisCallbackStub extends o0_2 implements TriggerUrisCallback {
    public TriggerUrisCallbackStub() {
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
    }

    @Override
    protected final boolean l(int i, Parcel parcel, Parcel reply, int flags) {
        // Only transaction 2, the code the proxy sends, is handled; any other code returns false.
        if (i != 2) {
            return false;
        }
        // Elements are read with rc_2.CREATOR, so the proxy's typed list must hold rc_2 items for
        // the read to line up.
        ArrayList list = parcel.createTypedArrayList(rc_2.CREATOR);
        p0_2.f(parcel);
        onTriggerUris(list);
        return true;
    }
}
