/*
 * Holds a parking spot's location, pricing, booking requirements and availability as an immutable
 * value. Because it is a plain class rather than a data class, equality, hashing and text output
 * are written out by hand over all 33 constructor properties, in declaration order.
 * Spot.toSpotModel builds instances by position, and the pricing extensions read the rate lists
 * and flags. A new property therefore has to be added to the constructor, equals, hashCode,
 * toString and that mapping together.
 */
package app.quote.model

import com.ixlelix.android.datamodel.AirportTransportationInfo
import com.ixlelix.android.datamodel.ExtensionItem
import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.Rate
import com.ixlelix.android.datamodel.VehicleOversizeInfo
import com.ixlelix.android.datamodel.VisualFlag
import com.ixlelix.android.model.FacilityEntity
import java.util.TimeZone

/**
 * Callers pass the constructor arguments by position, and many neighbouring parameters are
 * Booleans or Ints. Reordering them still compiles but silently swaps values for any caller that
 * passes them by position.
 */
class SpotModel(
  val id: Long,
  val latitude: Double,
  val longitude: Double,
  val distance: Int,
  val spotTitle: String,
  val lowestPrice: Int,
  val timeZone: TimeZone?,

  /** Does this facility require a licence plate to be entered? */
  val isLicensePlateRequired: Boolean,
  val isPhoneNumberRequired: Boolean,

  val hourlyRates: List<Rate>,
  val monthlyRates: List<MonthlyRate>,
  val isCommuterCardEligible: Boolean,

  val facility: FacilityEntity?,
  val defaultImageUrl: String?,

  /** Should the parking spot be considered available? */
  val available: Boolean,

  val unavailableReason: String,

  /** Number of spots available at the time. */
  val numberOfSpotsLeft: Int?,

  /** Does this spot have a visual flag? */
  val visualFlag: VisualFlag?,

  val oversizeInfo: VehicleOversizeInfo?,

  val extensionUpsells: List<ExtensionItem>,
  val selectedExtensionItem: ExtensionItem?,

  val vehicleTypeNotAllowed: Boolean,
  val isReservationUpdatableAfterEntry: Boolean,

  /** This flag will determine what price should be used when book. */
  val isTotalPriceVisible: Boolean,

  val isPowerBookingSpot: Boolean,
  val isCancellableByUser: Boolean,

  val cancellationMinutes: Int,

  val companyId: Long,
  val isPartOfLoyaltyProgram: Boolean,
  val hasVehicleMax: Boolean,
  val hasOversizeFee: Boolean,
  val zIndex: Float,

  val airportTransportationInfo: AirportTransportationInfo
) {

  /**
   * Compares each property in declaration order and returns false at the first difference. Two
   * spots are equal only when all 33 values match.
   */
  override fun equals(other: Any?): Boolean {
    // Returning early on the same reference skips the 33 property checks.
    if (this === other) {
      return true
    }
    // Any object that is not a SpotModel, including null, is unequal. The class is not open, so no
    // subclass can make this check asymmetric.
    if (other !is SpotModel) {
      return false
    }

    if (id != other.id) {
      return false
    }
    // Uses compareTo rather than == so the check agrees with Double.hashCode. Both treat NaN as
    // equal to itself and tell 0.0 from -0.0.
    if (latitude.compareTo(other.latitude) != 0) {
      return false
    }
    if (longitude.compareTo(other.longitude) != 0) {
      return false
    }
    if (distance != other.distance) {
      return false
    }
    if (spotTitle != other.spotTitle) {
      return false
    }
    if (lowestPrice != other.lowestPrice) {
      return false
    }
    if (timeZone != other.timeZone) {
      return false
    }
    if (isLicensePlateRequired != other.isLicensePlateRequired) {
      return false
    }
    if (isPhoneNumberRequired != other.isPhoneNumberRequired) {
      return false
    }
    // List equality is checked element by element in order. The same rates in a different order
    // make two spots unequal, and each rate type's own equals decides its elements.
    if (hourlyRates != other.hourlyRates) {
      return false
    }
    if (monthlyRates != other.monthlyRates) {
      return false
    }
    if (isCommuterCardEligible != other.isCommuterCardEligible) {
      return false
    }
    // Nullable properties are compared with ==, so two nulls match and a null against a value does
    // not.
    if (facility != other.facility) {
      return false
    }
    if (defaultImageUrl != other.defaultImageUrl) {
      return false
    }
    if (available != other.available) {
      return false
    }
    if (unavailableReason != other.unavailableReason) {
      return false
    }
    if (numberOfSpotsLeft != other.numberOfSpotsLeft) {
      return false
    }
    if (visualFlag != other.visualFlag) {
      return false
    }
    if (oversizeInfo != other.oversizeInfo) {
      return false
    }
    // Upsell lists, like the rate lists, are order-sensitive.
    if (extensionUpsells != other.extensionUpsells) {
      return false
    }
    if (selectedExtensionItem != other.selectedExtensionItem) {
      return false
    }
    if (vehicleTypeNotAllowed != other.vehicleTypeNotAllowed) {
      return false
    }
    if (isReservationUpdatableAfterEntry != other.isReservationUpdatableAfterEntry) {
      return false
    }
    if (isTotalPriceVisible != other.isTotalPriceVisible) {
      return false
    }
    if (isPowerBookingSpot != other.isPowerBookingSpot) {
      return false
    }
    if (isCancellableByUser != other.isCancellableByUser) {
      return false
    }
    if (cancellationMinutes != other.cancellationMinutes) {
      return false
    }
    if (companyId != other.companyId) {
      return false
    }
    if (isPartOfLoyaltyProgram != other.isPartOfLoyaltyProgram) {
      return false
    }
    if (hasVehicleMax != other.hasVehicleMax) {
      return false
    }
    if (hasOversizeFee != other.hasOversizeFee) {
      return false
    }
    // The Float zIndex uses compareTo for the same reason as the coordinates, which keeps it
    // consistent with Float.hashCode.
    if (zIndex.compareTo(other.zIndex) != 0) {
      return false
    }
    // The last property's comparison is returned directly instead of tested, so a new property
    // must be checked above this line.
    return airportTransportationInfo == other.airportTransportationInfo
  }

  /**
   * Combines the same properties as equals, in the same order, so spots that are equal always hash
   * alike. Any property hashed here must also be compared in equals, or equal spots could fall
   * into different buckets of hash-based sets and maps.
   */
  override fun hashCode(): Int {
    // Each step multiplies the running value by 31 and adds the next hash, and overflow simply
    // wraps. For example, a running value of 1 and a next hash of 5 give 31 * 1 + 5 = 36.
    var result = id.hashCode()
    // Double.hashCode works from the value's bits, which matches the compareTo test in equals.
    result = 31 * result + latitude.hashCode()
    result = 31 * result + longitude.hashCode()
    result = 31 * result + distance.hashCode()
    result = 31 * result + spotTitle.hashCode()
    result = 31 * result + lowestPrice.hashCode()
    // A null nullable property contributes 0, mirroring equals, where two nulls match.
    result = 31 * result + (timeZone?.hashCode() ?: 0)
    result = 31 * result + isLicensePlateRequired.hashCode()
    result = 31 * result + isPhoneNumberRequired.hashCode()
    result = 31 * result + hourlyRates.hashCode()
    result = 31 * result + monthlyRates.hashCode()
    result = 31 * result + isCommuterCardEligible.hashCode()
    result = 31 * result + (facility?.hashCode() ?: 0)
    result = 31 * result + (defaultImageUrl?.hashCode() ?: 0)
    result = 31 * result + available.hashCode()
    result = 31 * result + unavailableReason.hashCode()
    result = 31 * result + (numberOfSpotsLeft?.hashCode() ?: 0)
    result = 31 * result + (visualFlag?.hashCode() ?: 0)
    result = 31 * result + (oversizeInfo?.hashCode() ?: 0)
    result = 31 * result + extensionUpsells.hashCode()
    result = 31 * result + (selectedExtensionItem?.hashCode() ?: 0)
    result = 31 * result + vehicleTypeNotAllowed.hashCode()
    result = 31 * result + isReservationUpdatableAfterEntry.hashCode()
    result = 31 * result + isTotalPriceVisible.hashCode()
    result = 31 * result + isPowerBookingSpot.hashCode()
    result = 31 * result + isCancellableByUser.hashCode()
    result = 31 * result + cancellationMinutes.hashCode()
    result = 31 * result + companyId.hashCode()
    result = 31 * result + isPartOfLoyaltyProgram.hashCode()
    result = 31 * result + hasVehicleMax.hashCode()
    result = 31 * result + hasOversizeFee.hashCode()
    result = 31 * result + zIndex.hashCode()
    result = 31 * result + airportTransportationInfo.hashCode()
    return result
  }

  /**
   * Produces the same text layout a data class would, listing every property in declaration order.
   * Nested values appear through their own toString.
   */
  override fun toString(): String {
    return "SpotModel(id=" + id +
        ", latitude=" + latitude +
        ", longitude=" + longitude +
        ", distance=" + distance +
        ", spotTitle=" + spotTitle +
        ", lowestPrice=" + lowestPrice +
        ", timeZone=" + timeZone +
        ", isLicensePlateRequired=" + isLicensePlateRequired +
        ", isPhoneNumberRequired=" + isPhoneNumberRequired +
        ", hourlyRates=" + hourlyRates +
        ", monthlyRates=" + monthlyRates +
        ", isCommuterCardEligible=" + isCommuterCardEligible +
        ", facility=" + facility +
        ", defaultImageUrl=" + defaultImageUrl +
        ", available=" + available +
        ", unavailableReason=" + unavailableReason +
        ", numberOfSpotsLeft=" + numberOfSpotsLeft +
        ", visualFlag=" + visualFlag +
        ", oversizeInfo=" + oversizeInfo +
        ", extensionUpsells=" + extensionUpsells +
        ", selectedExtensionItem=" + selectedExtensionItem +
        ", vehicleTypeNotAllowed=" + vehicleTypeNotAllowed +
        ", isReservationUpdatableAfterEntry=" + isReservationUpdatableAfterEntry +
        ", isTotalPriceVisible=" + isTotalPriceVisible +
        ", isPowerBookingSpot=" + isPowerBookingSpot +
        ", isCancellableByUser=" + isCancellableByUser +
        ", cancellationMinutes=" + cancellationMinutes +
        ", companyId=" + companyId +
        ", isPartOfLoyaltyProgram=" + isPartOfLoyaltyProgram +
        ", hasVehicleMax=" + hasVehicleMax +
        ", hasOversizeFee=" + hasOversizeFee +
        ", zIndex=" + zIndex +
        ", airportTransportationInfo=" + airportTransportationInfo +
        ")"
  }
}
