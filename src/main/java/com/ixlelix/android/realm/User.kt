/*
 * Realm model of a user that Gson also fills from JSON, with SerializedName mapping the snake_case
 * keys onto the fields. Scalar account data sits beside RealmLists of cards, plates, vehicles,
 * saved places and other linked objects. An instance is built either from parsed values through
 * the full constructor or through the no-argument one.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class User : RealmObject {

    @SerializedName("email")
    var email: String = ""

    @SerializedName("id")
    var userId: Long = -1

    @SerializedName("ixlelix_credit")
    var ixlelixCredit: Int = 0

    @SerializedName("referral_token")
    var referralCode: String? = null

    @SerializedName("credit_per_referral")
    var creditPerReferral: Int? = null

    @SerializedName("credit_for_referee")
    var creditForReferee: Int? = null

    @SerializedName("phone_number")
    var phoneNumber: String? = null

    /**
     * With no SerializedName, Gson reads and writes this field under its own name, isAnonymous.
     */
    var isAnonymous: Boolean = false

    /**
     * Marked as not serialized, so Gson leaves it out of output when Expose annotations are
     * honored, while still allowing it on input.
     */
    @Expose(serialize = false)
    var localId: Long = 0

    /**
     * Whether the user must verify their email to see guest reservations.
     */
    @SerializedName("email_verification_needed_to_see_guest_reservations")
    var requiredEmailVerification: Boolean = false

    @SerializedName("credit_cards")
    var creditCards: RealmList<CreditCard> = RealmList()

    @SerializedName("favorites")
    var favoriteFacilities: RealmList<Facility> = RealmList()

    @SerializedName("license_plates")
    var licensePlates: RealmList<LicensePlate> = RealmList()

    @SerializedName("social_auth_providers")
    var socialAuthProviders: RealmList<RealmString> = RealmList()

    @SerializedName("credit_wallets")
    var creditWalletItems: RealmList<CreditWalletItem> = RealmList()

    @SerializedName("vehicles")
    var vehicles: RealmList<UserVehicle> = RealmList()

    @SerializedName("saved_places")
    var savedPlaces: RealmList<SavedPlace> = RealmList()

    /**
     * Unlike the lists above, these two start as null rather than empty.
     */
    @SerializedName("profiles")
    var profiles: RealmList<UserProfile>? = null

    @SerializedName("facility_commuter_card_eligible")
    var commuterCardEligibleFavoriteFacilities: RealmList<CommuterFavoriteFacility>? = null

    @SerializedName("has_usable_password")
    var hasUsablePassword: Boolean = false

    constructor(
        userId: Long?,
        emailAddress: String,
        ixlelixCredit: Int?,
        referralCode: String,
        creditPerReferral: Int?,
        creditForReferee: Int?,
        phoneNumber: String
    ) {
        // A null userId throws here. A null credit becomes 0, while the other nullable counts are
        // stored as given.
        this.userId = userId!!
        this.email = emailAddress
        this.ixlelixCredit = ixlelixCredit ?: 0
        this.referralCode = referralCode
        this.creditPerReferral = creditPerReferral
        this.creditForReferee = creditForReferee
        this.phoneNumber = phoneNumber
    }

    constructor() {
        // This overrides the -1 field default, so a user built this way has id 1.
        userId = 1
    }
}
