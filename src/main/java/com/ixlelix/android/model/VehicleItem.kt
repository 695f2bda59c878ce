/*
 * Holds one vehicle row for display: its id, edit and selection flags, a label resource id and a
 * two-part display string. Each part is a sealed choice between literal text and a placeholder.
 * The text is resolved only when toText is called with a Context, which supplies the localized
 * placeholder strings.
 */
package com.ixlelix.android.model

import android.content.Context
import app.res.StringIds

data class VehicleItem(
    val vehicleId: Long,
    val isEditable: Boolean,
    val isSelected: Boolean,
    val vehicleDisplayString: Int,
    val displayString: DisplayString
) {

  data class DisplayString(
      val vehicleInfo: VehicleInfoText,
      val licensePlate: LicensePlateText
  ) {

    /**
     * Joins the two parts with a pipe, for example "Red van | AB-123"; when both parts are unset,
     * the no-value string appears on both sides.
     */
    fun toText(context: Context): String =
        vehicleInfo.toText(context) + " | " + licensePlate.toText(context)

    sealed class VehicleInfoText {
      abstract fun toText(context: Context): String
      class Description(val text: String) : VehicleInfoText() {
        override fun toText(context: Context) = text
      }

      object NotListed : VehicleInfoText() {
        override fun toText(context: Context): String = context.getString(StringIds.notListed)
      }

      object NoVehicle : VehicleInfoText() {
        override fun toText(context: Context): String = context.getString(StringIds.noValue)
      }
    }

    sealed class LicensePlateText {
      abstract fun toText(context: Context): String
      class LicensePlate(val text: String) : LicensePlateText() {
        override fun toText(context: Context) = text
      }

      object NoLicensePlate : LicensePlateText() {
        override fun toText(context: Context): String = context.getString(StringIds.noValue)
      }
    }
  }
}
