/*
 * A Parcelable id and text pair that can be passed through a Parcel, with fields written and read
 * back in the same order.
 */
package app.state

import android.os.Parcel
import android.os.Parcelable

data class Restriction(
    val id: Int,
    val text: String
) : Parcelable {

    /**
     * Reads id, then text, in the order writeToParcel writes them; a null string from the parcel
     * throws NullPointerException because of the non-null assertion.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Restriction> = object : Parcelable.Creator<Restriction> {
            override fun createFromParcel(parcel: Parcel): Restriction {
                return Restriction(parcel)
            }

            override fun newArray(i: Int): Array<Restriction?> {
                return arrayOfNulls(i)
            }
        }
    }
}
