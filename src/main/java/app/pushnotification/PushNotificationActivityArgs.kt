/*
 * Carries push notification screen arguments through a Parcel: writeToParcel writes the five
 * fields in a fixed order, and the creator reads them back in that same order.
 */
package app.pushnotification

import android.os.Parcel
import android.os.Parcelable

data class PushNotificationActivityArgs(
	val isGuestAndHasAccount: Boolean,
	val fromCheckout: Boolean,
	val reservationId: Long,
	val accessKey: String?,
	val guestEmail: String?
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		// Booleans go in as ints, 1 or 0, and the reader treats any nonzero int as true.
		writeInt(if (isGuestAndHasAccount) 1 else 0)
		writeInt(if (fromCheckout) 1 else 0)
		writeLong(reservationId)
		writeString(accessKey)
		writeString(guestEmail)
	}

	class PushNotificationActivityArgsCreator : Parcelable.Creator<PushNotificationActivityArgs> {
		override fun createFromParcel(source: Parcel) = PushNotificationActivityArgs(
			isGuestAndHasAccount = source.readInt() != 0,
			fromCheckout = source.readInt() != 0,
			reservationId = source.readLong(),
			accessKey = source.readString(),
			guestEmail = source.readString()
		)

		override fun newArray(size: Int) =
			arrayOfNulls<PushNotificationActivityArgs?>(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PushNotificationActivityArgs> =
			PushNotificationActivityArgsCreator()
	}
}
