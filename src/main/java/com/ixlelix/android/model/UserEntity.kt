package com.ixlelix.android.model

import com.ixlelix.android.datamodel.OperatorLoyaltyProgram
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

@Entity
data class UserEntity(
    @Id
    var id: Long = 0,
    val userId: Long = GUEST_USER_ID,
    var emailAddress: String = "",
    var phoneNumber: String = "",
    val isEmailVerificationRequired: Boolean = false,
    val operatorLoyaltyProgram: OperatorLoyaltyProgram? = null,
) {

    /**
     * Set by the cursor when the entity is put or read, so that its relations can reach the store.
     */
    @JvmField
    @Transient
    internal var __boxStore: BoxStore? = null
    /**
     * Guests never count as employees, whatever email they hold.
     */
    val isEmployee: Boolean
        get() = !isGuest && emailAddress.endsWith("@employer.example")

    /**
     * ObjectBox relations, set up here as ObjectBox's build plugin would; they reach the store once
     * the entity is put or read.
     */
    @JvmField var vehicles : ToMany<VehicleEntity> = ToMany(this, UserEntity_.vehicles)

    @JvmField var savedPlaces : ToMany<SavedPlaceEntity> = ToMany(this, UserEntity_.savedPlaces)

    @JvmField var profiles : ToMany<UserProfileEntity> = ToMany(this, UserEntity_.profiles)

    @JvmField var creditWallets : ToMany<CreditWalletEntity> = ToMany(this, UserEntity_.creditWallets)

    @JvmField var creditCards : ToMany<CreditCardEntity> = ToMany(this, UserEntity_.creditCards)

    /**
     * Any record whose userId is still GUEST_USER_ID counts as a guest, including a freshly
     * defaulted one.
     */
    val isGuest: Boolean
        get() = userId == GUEST_USER_ID

    companion object {
        const val GUEST_USER_ID: Long = 0
    }
}
