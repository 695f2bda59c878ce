/*
 * Holds a user's account data as a Realm object that Gson fills from JSON, each annotated field
 * using the key in its @SerializedName. Both constructors create an empty RealmList for every
 * lateinit list, so those lists can be read before any data is set. The profiles and
 * commuterCardEligibleFavoriteFacilities lists are nullable and stay null. isUserKnown decides
 * from hasUsablePassword and socialAuthProviders alone.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class User : RealmObject {
    @SerializedName("id")
    var userId: Long = -1
    @SerializedName("email")
    var email: String = ""
    var isAnonymous: Boolean = false
    @Expose(serialize = false)
    var localId: Long = 0
    @SerializedName("credit_cards")
    lateinit var creditCards: RealmList<CreditCard>
    @SerializedName("favorites")
    lateinit var favoriteFacilities: RealmList<Facility>
    @SerializedName("license_plates")
    lateinit var licensePlates: RealmList<LicensePlate>
    @SerializedName("social_auth_providers")
    lateinit var socialAuthProviders: RealmList<RealmString>
    @SerializedName("has_usable_password")
    var hasUsablePassword: Boolean = false
    @SerializedName("ixlelix_credit")
    var ixlelixCredit: Int = 0
    @SerializedName("credit_wallets")
    lateinit var creditWalletItems: RealmList<CreditWalletItem>
    @SerializedName("referral_token")
    var referralCode: String? = null
    @SerializedName("credit_per_referral")
    var creditPerReferral: Int? = null
    @SerializedName("credit_for_referee")
    var creditForReferee: Int? = null
    @SerializedName("phone_number")
    var phoneNumber: String? = null
    @SerializedName("vehicles")
    lateinit var vehicles: RealmList<UserVehicle>
    @SerializedName("profiles")
    var profiles: RealmList<UserProfile>? = null
    @SerializedName("saved_places")
    lateinit var savedPlaces: RealmList<SavedPlace>
    @SerializedName("facility_commuter_card_eligible")
    var commuterCardEligibleFavoriteFacilities: RealmList<CommuterFavoriteFacility>? = null
    @SerializedName("email_verification_needed_to_see_guest_reservations")
    var requiredEmailVerification: Boolean = false

    /**
     * userId must be non-null or the !! below throws NullPointerException. A null ixlelixCredit
     * leaves the credit at 0.
     */
    constructor(userId: Long?, emailAddress: String, ixlelixCredit: Int?, referralCode: String, creditPerReferral: Int?, creditForReferee: Int?, phoneNumber: String) : super() {
        this.userId = -1
        creditCards = RealmList()
        favoriteFacilities = RealmList()
        licensePlates = RealmList()
        socialAuthProviders = RealmList()
        creditWalletItems = RealmList()
        vehicles = RealmList()
        savedPlaces = RealmList()
        this.userId = userId!!
        this.email = emailAddress
        if (ixlelixCredit != null) this.ixlelixCredit = ixlelixCredit
        this.referralCode = referralCode
        this.creditPerReferral = creditPerReferral
        this.creditForReferee = creditForReferee
        this.phoneNumber = phoneNumber
    }

    /**
     * Realm needs a no-argument constructor to build instances itself. Like the other constructor,
     * this one sets every lateinit list, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    constructor() : super() {
        userId = -1
        creditCards = RealmList()
        favoriteFacilities = RealmList()
        licensePlates = RealmList()
        socialAuthProviders = RealmList()
        creditWalletItems = RealmList()
        vehicles = RealmList()
        savedPlaces = RealmList()
        userId = 1L
    }

    /**
     * Returns true when the account has a usable password or at least one social sign-in provider.
     * For example, hasUsablePassword false with an empty provider list gives false, and the same
     * with one provider gives true.
     */
    fun isUserKnown(): Boolean {
        if (hasUsablePassword) {
            return true
        } else if (socialAuthProviders.size > 0) {
            return true
        }
        return false
    }

    companion object {
        /**
         * This is a var, so any code can change it. It joins several of the serialized keys, such
         * as phone_number and saved_places, into one comma-separated string with no spaces.
         */
        var USER_INCLUDE = "credit_cards,license_plates,favorites,credit_per_referral,credit_for_referee,profiles,facility_commuter_card_eligible,vehicles,phone_number,saved_places,email_verification_needed_to_see_guest_reservations"
    }
}
