/*
 * Holds one rental reservation as immutable data, with nested facility and vehicle records and an
 * enum pairing Bluetooth access modes with string codes. Every property has a default, so an
 * instance can be built from partial data.
 */
package com.ixlelix.android.datamodel

import com.ixlelix.android.model.CurrencyType
import java.util.Date

/**
 * Unset times default to Date(0), the epoch start, and unset amounts to 0. isPlateNumberKnown is
 * the one flag that defaults to true. A null facility or vehicle means that record is absent.
 */
data class Reservation(
    val rentalId: Long = 0,
    val startTime: Date = Date(0),
    val endTime: Date = Date(0),
    val price: Int = 0,
    val reservationType: String = "",
    val currencyType: CurrencyType = CurrencyType.USD,
    val bluetoothAccessType: BluetoothAccessType = BluetoothAccessType.UNKNOWN,
    val displayBarcode: Boolean = false,
    val hasOnlineCommuterRate: Boolean = false,
    val isMonthly: Boolean = false,
    val isAirport: Boolean = false,
    val isBluetoothReservation: Boolean = false,
    val isCancelledOrRefunded: Boolean = false,
    val isPlateNumberKnown: Boolean = true,
    val facility: Facility? = null,
    val vehicle: Vehicle? = null,

    val priceAfterDiscount: Int = 0,
    val promoCode: String = "",
    val emailAddress: String = "",
    val citySlug: String = "",
    val isBusinessRental: Boolean = false,
    val ixleLixCredit: Int = 0,
    val discount: Int = 0,
    val renterId: Long = 0
) {
  /**
   * A null images list is distinct from an empty one.
   */
  data class Facility(
      val id: Long = 0,
      val facilityId: Long = 0,
      val name: String = "",
      val images: List<String>? = null,
      val isLicensePlateRequired: Boolean = false,
      val hasOversizeFee: Boolean = false
  )

  data class Vehicle(
      val vehicleId: Long = 0,
      val isOversize: Boolean = false,
      val licensePlateNumber: String = "",
      val make: String = "",
      val model: String = ""
  )

  /**
   * Each constant keeps its string code in type, and UNKNOWN is the default on Reservation.
   */
  enum class BluetoothAccessType(val type: String) {
    UNKNOWN("unknown"),
    ONE_TAP("ble_one_tap"),
    ZERO_TOUCH("ble_zero_touch")
  }
}
