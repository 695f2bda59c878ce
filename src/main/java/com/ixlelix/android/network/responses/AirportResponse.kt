/*
 * Airport data that Gson fills from snake_case JSON keys and that Android passes between
 * components as a Parcelable. The constructor reads values in declaration order, so writeToParcel
 * must write them in that same order.
 */
package com.ixlelix.android.network.responses

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AirportResponse private constructor(parcel: Parcel) : Parcelable {
  /**
   * This field is never parceled, so it is null after a round trip.
   */
  @SerializedName("google_place_ids") var placeIds: List<String>? = null

  @SerializedName("name") var airportName: String? = parcel.readString()

  @SerializedName("iata_code") var iataCode: String? = parcel.readString()

  @SerializedName("city") var city: String? = parcel.readString()

  @SerializedName("latitude") var latitude: Float? = parcel.readFloat()

  @SerializedName("longitude") var longitude: Float? = parcel.readFloat()

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(airportName)
    writeString(iataCode)
    writeString(city)
    // A null coordinate is written as 0f and reads back as 0f, not null.
    writeFloat(latitude ?: 0f)
    writeFloat(longitude ?: 0f)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AirportResponse> = object : Parcelable.Creator<AirportResponse> {
      override fun createFromParcel(parcel: Parcel): AirportResponse {
        return AirportResponse(parcel)
      }

      override fun newArray(size: Int): Array<AirportResponse?> {
        return arrayOfNulls(size)
      }
    }
  }
}
