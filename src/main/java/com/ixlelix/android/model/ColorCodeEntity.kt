/*
 * Stores, as one persisted object, a text value with primary and secondary colors for dark and
 * light modes.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ColorCodeEntity(
    @Id var id: Long = 0,
    val darkModePrimaryColor: String,
    val darkModeSecondaryColor: String,
    val lightModePrimaryColor: String,
    val lightModeSecondaryColor: String,
    val text: String
)
