/*
 * Holds the spot details screen's optional navigation arguments, read from a Bundle and compared
 * field by field. A missing signCode becomes null and a missing facilityId becomes -1, which
 * Scan2PaySpotDetailsFragment treats as an unknown facility.
 */
package com.ixlelix.android.ui.search

import androidx.navigation.NavArgs
import android.os.Bundle

class Scan2PaySpotDetailsFragmentArgs(
  val signCode: String?,
  val facilityId: Long,
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as Scan2PaySpotDetailsFragmentArgs

    if (signCode != other.signCode) return false
    if (facilityId != other.facilityId) return false

    return true
  }

  override fun hashCode(): Int {
    // Kotlin's hashCode extension on a nullable value yields 0 for a null sign code, so this never
    // throws.
    var result = signCode.hashCode()
    result = 31 * result + facilityId.hashCode()
    return result
  }

  override fun toString(): String {
    return "Scan2PaySpotDetailsFragmentArgs(" +
        "signCode=$signCode" +
        ", facilityId=$facilityId" +
        ")"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): Scan2PaySpotDetailsFragmentArgs {
      bundle.classLoader = Scan2PaySpotDetailsFragmentArgs::class.java.classLoader
      val __signCode : String?
      if (bundle.containsKey("signCode")) {
        __signCode = bundle.getString("signCode")
      } else {
        __signCode = null
      }
      val __facilityId : Long
      // getLong is only reached when the key exists, so the -1 default comes from the else branch
      // alone.
      if (bundle.containsKey("facilityId")) {
        __facilityId = bundle.getLong("facilityId")
      } else {
        __facilityId = -1L
      }
      return Scan2PaySpotDetailsFragmentArgs(__signCode, __facilityId)
    }
  }
}
