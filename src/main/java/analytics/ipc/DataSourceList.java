/*
 * Wraps a list of integer DataSource codes as a Parcelable. writeToParcel writes the list as field
 * 1, and DataSourceListCreator rebuilds it.
 */
package analytics.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class DataSourceList extends le.a_2 {
    public static final Parcelable.Creator<DataSourceList> CREATOR = new DataSourceListCreator();
    public final List codes;

    DataSourceList(List codes) {
        this.codes = codes;
    }

    /**
     * Needs at least one argument; a call with none throws ArrayIndexOutOfBoundsException at index
     * 0.
     */
    public static DataSourceList ofSources(DataSource... dataSources) {
        List codes = new ArrayList(1); // only the first source is encoded
        codes.add(Integer.valueOf(dataSources[0].getCode()));
        return new DataSourceList(codes);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        List list = this.codes;
        // The value returned here is passed back to le.c_2.b once field 1 has been written.
        int start = le.c_2.a(parcel);
        le.c_2.p(parcel, 1, list, false);
        le.c_2.b(parcel, start);
    }
}
