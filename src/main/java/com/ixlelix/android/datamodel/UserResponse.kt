/*
 * Holds the user record that UserResponseWrapper reads from the "user" key. Every parameter has a
 * default, so a key missing from the JSON leaves its field at 0 or null.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import com.ixlelix.android.realm.CreditCard
import com.ixlelix.android.realm.Facility
import com.ixlelix.android.realm.LicensePlate

data class UserResponse(
        @SerializedName("id")
        var userId: Long = 0,
        @SerializedName("email")
        var emailAddress: String? = null,
        @SerializedName("credit_cards")
        var creditCards: List<CreditCard>? = null,
        @SerializedName("favorites")
        var favoriteFacilities: List<Facility>? = null,
        @SerializedName("license_plates")
        var licensePlates: List<LicensePlate>? = null,
        @SerializedName("ixlelix_credit")
        var ixleLixCredit: Int? = null,
        @SerializedName("referral_token")
        var referralCode: String? = null,
        @SerializedName("credit_per_referral")
        var creditPerReferral: Int? = null,
        @SerializedName("credit_for_referee")
        var creditForReferee: Int? = null
)
