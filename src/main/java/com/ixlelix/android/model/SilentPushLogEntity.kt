/*
 * Stores one silent push record in ObjectBox; the id is caller-assignable, and every field has a
 * default value.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class SilentPushLogEntity(
    @Id(assignable = true) var id: Long = 0,
    val action: String = "",
    val reservationId: String? = null,
    val userId: String? = null,
    val rawPayload: String = "",
    val timestamp: Long = 0
)
