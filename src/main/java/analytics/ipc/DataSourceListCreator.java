/*
 * Rebuilds a DataSourceList from a Parcel by reading field headers until the end position taken
 * from le.b_2.C.
 */
package analytics.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class DataSourceListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = le.b_2.C(parcel);
        ArrayList arrayList = null;
        // Only id 1, the id writeToParcel uses for the codes list, is kept. Other ids go to B, and
        // arrayList stays null if id 1 never appears.
        while (parcel.dataPosition() < end) {
            int header = le.b_2.u(parcel);
            int fieldId = le.b_2.m(header);
            if (fieldId != 1) {
                le.b_2.B(parcel, header);
            } else {
                arrayList = le.b_2.e(parcel, header);
            }
        }
        le.b_2.l(parcel, end);
        return new DataSourceList(arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DataSourceList[i];
    }
}
