/*
 * Builds a string map of promo-code request fields from optional email, profile and spot inputs,
 * each setter returning the same instance for chaining. All setters write into one mutable map, so
 * a later call overwrites keys an earlier call set. build hands out that same map rather than a
 * copy, so changes made through the builder afterwards show up in it.
 */
package com.ixlelix.model.params

import com.ixlelix.android.datamodel.MonthlyRate
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.totalInitialPrice
import com.ixlelix.android.model.UserProfileEntity

class PromoCodeRequestParams {

    private val params: MutableMap<String, String> = mutableMapOf()

    fun build() = params

    /**
     * Reads back the price stored by withSpot. It is null when no price was set, and toInt throws
     * if the stored text is not a whole number.
     */
    val spotPrice: Int?
        get() = params[KEY_PRICE]?.toInt()

    fun withEmail(email: String?): PromoCodeRequestParams {
        if (email != null) {
            params[KEY_EMAIL] = email
        }
        return this
    }

    fun withProfile(profile: UserProfileEntity?): PromoCodeRequestParams {
        if (profile != null) {
            params[KEY_PROFILE] = profile.profileId.toString()
        }
        return this
    }

    fun withSpot(spot: Spot?, selectedMonthlyRate: MonthlyRate? = null): PromoCodeRequestParams{
        spot?.let {
            params[KEY_PARKING_SPOT_ID] = it.id.toString()
            // Monthly rates take precedence. When the spot has any, only a non-null selected
            // monthly rate adds rule and price fields, and a null selection sends just the spot
            // id.
            if (!it.monthlyRates.isNullOrEmpty()) {
                val monthlyRate = selectedMonthlyRate
                if (monthlyRate != null) {
                    if (monthlyRate.ruleType.isNotEmpty()) {
                        params[KEY_RULE_TYPE] = monthlyRate.ruleType
                    }
                    // A rule id of 0 is treated as absent and not sent.
                    if (monthlyRate.ruleId != 0) {
                        params[KEY_RULE_ID] = monthlyRate.ruleId.toString()
                    }
                    params[KEY_PRICE] = monthlyRate.totalInitialPrice().toString()
                }
            } else {
                // Without monthly rates this assumes the spot has at least one hourly rate and
                // uses only the first one.
                val hourlyRate = it.hourlyRates[0]
                if (hourlyRate.ruleType.isNotEmpty()) {
                    params[KEY_RULE_TYPE] = hourlyRate.ruleType
                }
                hourlyRate.ruleGroupId?.let { ruleGroupId ->
                    params[KEY_RULE_GROUP_ID] = ruleGroupId.toString()
                }
                params[KEY_PRICE] = hourlyRate.price.toString()
            }
        }
        return this
    }

    private companion object {
        const val KEY_EMAIL = "email"
        const val KEY_PROFILE = "profile"
        const val KEY_PARKING_SPOT_ID = "parking_spot_id"
        const val KEY_RULE_TYPE = "rule_type"
        const val KEY_PRICE = "price"
        const val KEY_RULE_GROUP_ID = "rule_group_id"
        const val KEY_RULE_ID = "rule_id"
    }
}
