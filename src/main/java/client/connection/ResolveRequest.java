/*
 * Parcelable value holding a RequestConfig, two flags, two int arrays and an int, written to a
 * parcel in a fixed field layout.
 */
package client.connection;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractParcelable;
import safeparcel.ParcelWriter;

public class ResolveRequest extends AbstractParcelable {
   public static final Parcelable.Creator<ResolveRequest> CREATOR = new ResolveRequestCreator();
   private final RequestConfig config;
   private final boolean flagA;
   private final boolean flagB;
   private final int[] intArrayA;
   private final int intValue;
   private final int[] intArrayB;

   /**
    * Stores the arrays without copying, so the getters hand out the same arrays and changes to
    * them alter what gets written.
    */
   public ResolveRequest(RequestConfig config, boolean flagA, boolean flagB, int[] intArrayA, int intValue, int[] intArrayB) {
      this.config = config;
      this.flagA = flagA;
      this.flagB = flagB;
      this.intArrayA = intArrayA;
      this.intValue = intValue;
      this.intArrayB = intArrayB;
   }

   public int getIntValue() {
      return this.intValue;
   }

   public int[] getIntArrayA() {
      return this.intArrayA;
   }

   public int[] getIntArrayB() {
      return this.intArrayB;
   }

   public boolean isFlagA() {
      return this.flagA;
   }

   public boolean isFlagB() {
      return this.flagB;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Fields are tagged with ids 1 to 6 inside one object header. The position returned by
      // beginObjectHeader must be passed to finishObjectHeader after the last field, and the
      // reading side must use the same ids.
      int header = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeParcelable(parcel, 1, this.config, flags, false);
      ParcelWriter.writeBoolean(parcel, 2, this.isFlagA());
      ParcelWriter.writeBoolean(parcel, 3, this.isFlagB());
      ParcelWriter.writeIntArray(parcel, 4, this.getIntArrayA(), false);
      ParcelWriter.writeInt(parcel, 5, this.getIntValue());
      ParcelWriter.writeIntArray(parcel, 6, this.getIntArrayB(), false);
      ParcelWriter.finishObjectHeader(parcel, header);
   }

   public final RequestConfig getConfig() {
      return this.config;
   }
}
