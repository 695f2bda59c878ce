package com.ixlelix.android.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

@Entity
data class User(
    @Id var id: Long = 0,
    val userId: Long = 0,
    var emailAddress: String = "",
    var phoneNumber: String = "",
    val isEmailVerificationRequired: Boolean = false
) {

    /**
     * Set by the cursor when the entity is put or read, so that its relations can reach the store.
     */
    @JvmField
    @Transient
    internal var __boxStore: BoxStore? = null
    companion object {
        /**
         * A userId of 0 is also the constructor default, so an unset user counts as a guest.
         */
        const val GUEST_USER_ID = 0L
    }

    // relations are initialized by ObjectBox
    lateinit var vehicles: ToMany<Vehicle>
    lateinit var savedPlaces: ToMany<SavedPlace>
    lateinit var profiles: ToMany<UserProfile>
    lateinit var creditWallets: ToMany<CreditWallet>
    lateinit var creditCards: ToMany<CreditCard>

    fun isEmployee(): Boolean {
        // Guests are checked first, so a guest with a matching email is never an employee.
        return !isGuest() && emailAddress.endsWith("@company.example")
    }

    fun isGuest(): Boolean {
        return userId == GUEST_USER_ID
    }
}
