/*
 * Carries a search's spot, dates, type, location and booking options between Android components as
 * a Parcelable. writeToParcel and CREATOR.createFromParcel must visit the fields in exactly the
 * same order and with the same encoding, or every later field is read from the wrong bytes. Each
 * nullable number travels as an Int flag followed by the value only when the flag is 1. The
 * calendars, power booking dates and power booking time go through Java serialization.
 */
package com.ixlelix.android.ui

import android.os.Parcel
import android.os.Parcelable
import app.config.SecretKeys
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.model.PowerBookingTime
import com.ixlelix.model.dto.EventDTO
import java.io.Serializable
import java.util.Calendar
import java.util.UUID

data class SearchDataBundle(
    val spotId: Long,
    val spotStartDate: Calendar,
    val spotEndDate: Calendar,
    val searchType: SearchType,
    val searchLocation: String = "",
    val searchCoordinates: LatLng = SecretKeys.chicagoLocation,
    val searchId: String = UUID.randomUUID().toString(),
    val destinationId: Long? = null,
    val selectedMonthlyRateId: Int? = null,
    val event: EventDTO? = null,
    val powerBookingDates: List<Serializable> = emptyList(),
    val isPowerBookingOn: Boolean = false,
    val powerBookingTime: PowerBookingTime? = null,
    val selectedRateId: Int? = null,
    val preferredVehicleId: Long? = null
) : Parcelable {
    /**
     * Any field added here needs a matching read at the same position in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(spotId)
        dest.writeSerializable(spotStartDate)
        dest.writeSerializable(spotEndDate)
        // The enum travels by its name and is restored with valueOf, which throws for a name the
        // reader's SearchType lacks.
        dest.writeString(searchType.name)
        dest.writeString(searchLocation)
        dest.writeParcelable(searchCoordinates, flags)
        dest.writeString(searchId)
        // For example, destinationId 42 writes Int 1 then Long 42, and null writes only Int 0, so
        // the reader checks the flag before reading a value.
        if (destinationId != null) {
            dest.writeInt(1)
            dest.writeLong(destinationId)
        } else {
            dest.writeInt(0)
        }

        if (selectedMonthlyRateId != null) {
            dest.writeInt(1)
            dest.writeInt(selectedMonthlyRateId)
        } else {
            dest.writeInt(0)
        }

        dest.writeParcelable(event, flags)
        // The count comes first so the reader knows how many serialized items follow; an empty
        // list writes only 0.
        dest.writeInt(powerBookingDates.size)
        powerBookingDates.forEach { dest.writeSerializable(it) }
        // The Boolean is stored as 1 or 0 and read back as true for any non-zero Int.
        dest.writeInt(if (isPowerBookingOn) 1 else 0)
        dest.writeSerializable(powerBookingTime)

        if (selectedRateId != null) {
            dest.writeInt(1)
            dest.writeInt(selectedRateId)
        } else {
            dest.writeInt(0)
        }

        if (preferredVehicleId != null) {
            dest.writeInt(1)
            dest.writeLong(preferredVehicleId)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Parcel can find it when restoring this type.
     */
    companion object CREATOR : Parcelable.Creator<SearchDataBundle> {
        override fun createFromParcel(parcel: Parcel): SearchDataBundle {
            val spotId = parcel.readLong()
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val spotStartDate = parcel.readSerializable() as Calendar
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val spotEndDate = parcel.readSerializable() as Calendar
            val searchType = SearchType.valueOf(parcel.readString()!!)
            val searchLocation = parcel.readString()
            // The writer always writes a coordinate, because searchCoordinates is non-nullable, so
            // a null here means the parcel was not written by writeToParcel.
            val spotCoordinates = parcel.readParcelable<LatLng>(SearchDataBundle::class.java.classLoader)!!
            val searchId = parcel.readString()
            // A flag of 0 means nothing else was written for this field, so no value is read.
            val destinationId = if (parcel.readInt() == 0) { null } else {
                parcel.readLong()
            }

            val selectedMonthlyRateId = if (parcel.readInt() == 0) { null } else {
                parcel.readInt()
            }
            val selectedEvent = parcel.readParcelable<EventDTO>(SearchDataBundle::class.java.classLoader)
            val powerBookingDatesCount = parcel.readInt()
            val powerBookingDates = mutableListOf<Serializable>()
            // Reads exactly the number of items the writer recorded, keeping the following fields
            // aligned.
            for (i in 0 until powerBookingDatesCount) {
                powerBookingDates += parcel.readSerializable()
            }

            val isPowerBookingOn = parcel.readInt() != 0
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val powerBookingTime = parcel.readSerializable() as PowerBookingTime?
            val selectedRateId = if (parcel.readInt() == 0) null else parcel.readInt()
            val preferredVehicleId = if (parcel.readInt() == 0) null else parcel.readLong()

            // searchLocation and searchId are non-nullable when written, so the !! assertions only
            // fail on a malformed parcel.
            return SearchDataBundle(
                spotId = spotId,
                spotStartDate = spotStartDate,
                spotEndDate = spotEndDate,
                searchType = searchType,
                searchLocation = searchLocation!!,
                searchCoordinates = spotCoordinates,
                searchId = searchId!!,
                destinationId = destinationId,
                selectedMonthlyRateId = selectedMonthlyRateId,
                event = selectedEvent,
                powerBookingDates = powerBookingDates,
                isPowerBookingOn = isPowerBookingOn,
                powerBookingTime = powerBookingTime,
                selectedRateId = selectedRateId,
                preferredVehicleId = preferredVehicleId
            )
        }

        /**
         * Returns an array of nulls of the requested size, for Parcel to fill.
         */
        override fun newArray(size: Int): Array<SearchDataBundle?> {
            return arrayOfNulls(size)
        }
    }
}
