/*
 * Persists four credential flags as an ObjectBox entity, linked from RedemptionEntity through its
 * entryCredential and exitCredential relations.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class RedemptionCredentialEntity(
        @Id
        var id: Long = 0,
        val qrCode: Boolean = false,
        val licensePlate: Boolean = false,
        val rentalId: Boolean = false,
        val ticket: Boolean = false
)
