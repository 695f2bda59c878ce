/*
 * Holds four consequence flags as an ObjectBox entity; an id of 0 marks it new, so the store
 * assigns one on put.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class RedemptionConsequencesEntity(
        @Id
        var id: Long = 0,
        val ticket: Boolean = false,
        val tow: Boolean = false,
        val boot: Boolean = false,
        val chargedAtExit: Boolean = false
)
