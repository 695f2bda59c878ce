/*
 * Collects promo-code request parameters through chained calls that each return the same builder,
 * then hands out a copy of the map. Null arguments add nothing, and a later call overwrites keys
 * set earlier.
 */
package com.ixlelix.model.request

import android.text.TextUtils

import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.totalInitialPrice
import com.ixlelix.android.model.UserProfile

class PromoCodeRequestParams {

  private val params = HashMap<String, String>()

  @Suppress("UNCHECKED_CAST")
  fun build(): Map<String, String> = params.clone() as Map<String, String>

  fun withSpot(
    spot: Spot?,
    rate: MonthlyRate? = null
  ): PromoCodeRequestParams {
    spot?.also {
      params["parking_spot_id"] = spot.id.toString()

      // Monthly pricing is used only when the spot has monthly rates and a rate is passed. If the
      // spot has monthly rates but no rate is given, only the spot id is sent.
      if (!spot.monthlyRates.isNullOrEmpty()) {
        rate?.also { monthlyRate ->
          if (!TextUtils.isEmpty(monthlyRate.ruleType)) {
            params["rule_type"] = monthlyRate.ruleType
          }

          // A rule id of 0 counts as unset and is left out.
          if (monthlyRate.ruleId != 0) {
            params["rule_id"] = monthlyRate.ruleId.toString()
          }

          params["price"] = monthlyRate.totalInitialPrice().toString()
        }
      } else {
        // Without monthly rates, the first hourly rate alone supplies the rule fields and price,
        // so the spot needs at least one hourly rate.
        spot.hourlyRates[0].also { hourlyRate ->
          if (!TextUtils.isEmpty(hourlyRate.ruleType)) {
            params["rule_type"] = hourlyRate.ruleType
          }

          hourlyRate.ruleGroupId?.also {
            params["rule_group_id"] = it.toString()
          }

          params["price"] = hourlyRate.price.toString()
        }
      }
    }

    return this
  }

  fun withEmail(email: String?): PromoCodeRequestParams {
    email?.also {
      params["email"] = email
    }

    return this
  }

  fun withProfile(profile: UserProfile?): PromoCodeRequestParams {
    profile?.also {
      params["profile"] = profile.profileId.toString()
    }

    return this
  }
}
