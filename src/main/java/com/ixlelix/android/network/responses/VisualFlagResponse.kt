/*
 * Describes a visual flag by title, description, icon and type, all declared as non-nullable
 * strings.
 */
package com.ixlelix.android.network.responses

data class VisualFlagResponse(
    val title: String,
    val description: String,
    val icon: String,
    val type: String
)
