/*
 * Carries an operation outcome between Android components as a Parcelable and sorts failures
 * first. writeToParcel and createFromParcel must handle the fields in the same order, or reads
 * land on the wrong values.
 */
package app.dialogs

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Result holder with the success flag, date, reservation id and failure reason
 */
data class BundleResult(val success: Boolean,
                        val date: Date,
                        val reservationId: Long?,
                        val reason: String?) : Parcelable, Comparable<BundleResult> {

    // Failed results sort before successful ones, then by date
    override fun compareTo(other: BundleResult): Int = when {
        // A failed result compared with a successful one returns -1, so it sorts first whatever
        // the dates are.
        success != other.success -> if (success) 1 else -1
        else                     -> date.compareTo(other.date)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (success) 1 else 0)
        dest.writeSerializable(date)
        // A 0/1 flag goes before the nullable id, so the reader knows whether a long follows.
        if (reservationId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(reservationId)
        }
        dest.writeString(reason)
    }

    companion object CREATOR : Parcelable.Creator<BundleResult> {
        override fun createFromParcel(parcel: Parcel): BundleResult {
            // Arguments are evaluated left to right in the write order: success flag, date,
            // presence flag with optional long, then reason.
            return BundleResult(
                    parcel.readInt() != 0,
                    parcel.readSerializable() as Date,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<BundleResult?> {
            return arrayOfNulls(size)
        }
    }
}
