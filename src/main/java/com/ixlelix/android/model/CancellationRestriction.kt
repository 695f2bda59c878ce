/*
 * Describes a reservation's cancellation terms so they can travel between Android components and
 * be shown as text. The outer class wraps one Description. A Description is either NonRefundable,
 * carrying a reservation date, or Refundable, carrying a reservation date and a cancel-by value.
 * Parceling nests: the outer object writes its Description as a Parcelable, and on reading, the
 * Description's concrete subtype rebuilds itself through its own CREATOR. getString turns a
 * Description into display text by filling a string resource with the stored values.
 */
package com.ixlelix.android.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.res2.ResourceIds2

data class CancellationRestriction(val description: Description) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the concrete subtype's class name before its fields, which is
        // how reading finds the NonRefundable or Refundable CREATOR.
        parcel.writeParcelable(description, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Being sealed, the set of descriptions is fixed to the two nested classes, and each one
     * parcels only its own fields.
     */
    sealed class Description : Parcelable {
        abstract fun getString(context: Context): String

        data class NonRefundable(
            val reservationDate: String
        ) : Description() {

            override fun getString(context: Context): String {
                return context.getString(ResourceIds2.cancellationNonRefundableDescription, reservationDate)
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(reservationDate)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<NonRefundable> {
                override fun createFromParcel(parcel: Parcel): NonRefundable {
                    // The `!!` makes reading throw if the parcel holds a null string here.
                    return NonRefundable(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<NonRefundable?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Refundable(
            val reservationDate: String,
            val cancelBy: String
        ) : Description() {

            override fun getString(context: Context): String {
                return context.getString(ResourceIds2.cancellationRefundableDescription, reservationDate, cancelBy)
            }

            /**
             * The write order must match createFromParcel, which reads reservationDate first and
             * cancelBy second; swapping either side silently exchanges the two values.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(reservationDate)
                parcel.writeString(cancelBy)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Refundable> {
                override fun createFromParcel(parcel: Parcel): Refundable {
                    return Refundable(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Refundable?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CancellationRestriction> {
        override fun createFromParcel(parcel: Parcel): CancellationRestriction {
            return CancellationRestriction(
                parcel.readParcelable<Description>(CancellationRestriction::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<CancellationRestriction?> {
            return arrayOfNulls(size)
        }
    }
}
